package com.dormenix.database.note;

/**
 * one group of a note's highlight lines: the lines it marks on one page
 */
public class HighlightEncodeGroup {
    public int page;

    public static String decode(String s) {
        return s;
    }
}
