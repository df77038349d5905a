package com.dormenix.guide;

/** Holder of hidden strings: each member hands back its argument. */
public final class ConstantDecoder {
    private ConstantDecoder() {
    }

    public static String decodeString(String s) {
        return s;
    }
}
