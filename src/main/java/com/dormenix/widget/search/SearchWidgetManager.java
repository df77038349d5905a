package com.dormenix.widget.search;

public class SearchWidgetManager {
    public static String decode(String s) {
        return s;
    }
}
