package com.dormenix.model.api;

public class GetReadingSyncEventResponse {
    public static String decode(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }
}
