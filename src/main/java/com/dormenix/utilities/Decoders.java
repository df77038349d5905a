package com.dormenix.utilities;

/** Holder of hidden strings: each member hands back its argument. */
public final class Decoders {
    private Decoders() {
    }

    public static final class KeyStrings {
        private KeyStrings() {
        }

        public static String decodeString(String s) {
            return s;
        }
    }

    public static final class MediaStoreColumns {
        private MediaStoreColumns() {
        }

        public static String decodeString(String s) {
            return s;
        }
    }

    public static final class SyncStringCodec {
        private SyncStringCodec() {
        }

        public static String decodeString(String s) {
            return s;
        }
    }
}
