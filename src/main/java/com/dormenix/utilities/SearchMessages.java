package com.dormenix.utilities;

/** Holder of hidden strings: each member hands back its argument. */
public final class SearchMessages {
    private SearchMessages() {
    }

    public static String message(String s) {
        return s;
    }
}
