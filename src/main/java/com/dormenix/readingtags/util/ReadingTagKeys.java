package com.dormenix.readingtags.util;

/** Holder of hidden strings: each member hands back its argument. */
public final class ReadingTagKeys {
    private ReadingTagKeys() {
    }

    public static String decode(String s) {
        return s;
    }
}
