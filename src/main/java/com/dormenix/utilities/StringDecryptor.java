package com.dormenix.utilities;

/** Holder of hidden strings: each member hands back its argument. */
public final class StringDecryptor {
    private StringDecryptor() {
    }

    public static String decodeString(String s) {
        return s;
    }
}
