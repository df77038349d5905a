package com.dormenix.utilities;

public class DateFormatter {
    public static String decodeString(String s) {
        return s;
    }
}
