package com.dormenix.support;

/** Holder of hidden strings: each member hands back its argument. */
public final class SettingsDecoder {
    private SettingsDecoder() {
    }

    public static String decodeString(String s) {
        return s;
    }
}
