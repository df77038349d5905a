package com.dormenix.model;

public class Author {
    public static String decodeString(String s) {
        return s;
    }
}
