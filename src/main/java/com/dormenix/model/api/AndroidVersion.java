package com.dormenix.model.api;

public class AndroidVersion {
    public static String decode(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }
}
