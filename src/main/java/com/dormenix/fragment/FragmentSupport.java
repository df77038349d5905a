package com.dormenix.fragment;

/** Holder of hidden strings: each member hands back its argument. */
public final class FragmentSupport {
    private FragmentSupport() {
    }

    public static final class StringLookup {
        private StringLookup() {
        }

        public static String decodeText(String s) {
            return s;
        }
    }
}
