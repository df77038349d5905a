package com.dormenix.aichat;

/** Holder of hidden strings: each member hands back its argument. */
public final class TextDecoder {
    private TextDecoder() {
    }

    public static String decode(String s) {
        return s;
    }
}
