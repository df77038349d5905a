package com.dormenix.shared;

/** Holder of hidden strings: each member hands back its argument. */
public final class PayDecoder {
    private PayDecoder() {
    }

    public static String decodeString(String s) {
        return s;
    }
}
