package com.dormenix.account;

/** Holder of hidden strings: each member hands back its argument. */
public final class StringConstants {
    private StringConstants() {
    }

    public static String decode(String s) {
        return s;
    }
}
