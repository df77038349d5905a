package com.dormenix.search;

/** Holder of hidden strings: each member hands back its argument. */
public final class EncodedStrings {
    private EncodedStrings() {
    }

    public static final class EndReadModeStrings {
        private EndReadModeStrings() {
        }

        public static String decode(String s) {
            return s;
        }
    }

    public static final class ProEditionKeys {
        private ProEditionKeys() {
        }

        public static String decode(String s) {
            return s;
        }
    }
}
