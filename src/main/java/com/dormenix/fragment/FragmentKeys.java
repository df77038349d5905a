package com.dormenix.fragment;

/** Holder of hidden strings: each member hands back its argument. */
public final class FragmentKeys {
    private FragmentKeys() {
    }

    public static final class DialogKeys {
        private DialogKeys() {
        }

        public static String decodeText(String s) {
            return s;
        }
    }

    public static final class ProMaxEditionKeys {
        private ProMaxEditionKeys() {
        }

        public static String decodeText(String s) {
            return s;
        }
    }
}
