package com.dormenix.note;

/** Holder of hidden strings: each member hands back its argument. */
public final class NoteDecoder {
    private NoteDecoder() {
    }

    public static String decodeString(String s) {
        return s;
    }
}
