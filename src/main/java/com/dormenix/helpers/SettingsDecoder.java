package com.dormenix.helpers;

/** Holder of hidden strings: each member hands back its argument. */
public final class SettingsDecoder {
    private SettingsDecoder() {
    }

    public static String decode(String s) {
        return s;
    }
}
