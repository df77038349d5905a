package com.dormenix.utilities;

/** Holder of hidden strings: each decode member hands back its argument. Also maps values between ranges. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }

    /**
     * Maps value from [inMin, inMax] onto [outMin, outMax]; values outside the first range land on its ends.
     */
    public static float mapRange(float value, float inMin, float inMax, float outMin, float outMax) {
        float clamped = Math.max(inMin, Math.min(inMax, value));
        return outMin + (clamped - inMin) * (outMax - outMin) / (inMax - inMin);
    }
}
