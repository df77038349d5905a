package com.dormenix.aichat;

public class AIChatUtils {
    public static String decode(String s) {
        return s;
    }
}
