package com.dormenix.util;

/** Holder of hidden strings: each member hands back its argument. */
public final class AppUtils {
    private AppUtils() {
    }

    public static String decode(String s) {
        return s;
    }
}
