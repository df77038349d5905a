package com.dormenix.utilities.scheduling;

public class HideAnimatorListener {
    public static String decodeString(String s) {
        return s;
    }
}
