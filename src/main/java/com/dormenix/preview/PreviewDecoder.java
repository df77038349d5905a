package com.dormenix.preview;

/** Holder of hidden strings: each member hands back its argument. */
public final class PreviewDecoder {
    private PreviewDecoder() {
    }

    public static String decodeString(String s) {
        return s;
    }
}
