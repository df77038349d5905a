package com.dormenix.account;

/** Holder of hidden strings: each member hands back its argument. */
public final class StringResources {
    private StringResources() {
    }

    public static String decode(String s) {
        return s;
    }
}
