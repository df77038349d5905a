package com.dormenix.readingtags.support;

/** Holder of hidden strings: each member hands back its argument. */
public final class TagDecoder {
    private TagDecoder() {
    }

    public static String decodeString(String s) {
        return s;
    }
}
