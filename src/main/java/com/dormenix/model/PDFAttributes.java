package com.dormenix.model;

public class PDFAttributes {
    public static String message(String s) {
        return s;
    }
}
