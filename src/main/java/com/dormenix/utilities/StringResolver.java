package com.dormenix.utilities;

/** Holder of hidden strings: each member hands back its argument. */
public final class StringResolver {
    private StringResolver() {
    }

    public static String resolve(String s) {
        return s;
    }
}
