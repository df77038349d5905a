package com.dormenix.utilities;

/** Holder of hidden strings: each member hands back its argument. */
public final class BundleKeys {
    private BundleKeys() {
    }

    public static String decode(String s) {
        return s;
    }
}
