package com.dormenix.support;

/** Holder of hidden strings: each member hands back its argument. */
public final class StatusDecoder {
    private StatusDecoder() {
    }

    public static String decodeString(String s) {
        return s;
    }
}
