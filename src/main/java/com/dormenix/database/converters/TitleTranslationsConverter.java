package com.dormenix.database.converters;

public class TitleTranslationsConverter {
    public static String decode(String s) {
        return s;
    }
}
