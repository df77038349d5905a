package com.dormenix.database.note;

public class HighlightEncodeGroup {
    public static String decode(String s) {
        return s;
    }
}
