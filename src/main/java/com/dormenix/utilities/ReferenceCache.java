package com.dormenix.utilities;

public class ReferenceCache {
    public static String decodeString(String s) {
        return s;
    }
}
