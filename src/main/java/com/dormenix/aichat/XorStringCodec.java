/*
 * Pairs a text with an index in two public fields and provides a static decoder that reverses a
 * character XOR with two keys.
 */
package com.dormenix.aichat;

public class XorStringCodec {
    public String text;
    public int index;

    public XorStringCodec() {
    }

    public XorStringCodec(String text, int index) {
        this.text = text;
        this.index = index;
    }

    /**
     * Uses the same backward pairwise walk as SpanTextUtils.decode, with 0x3D for the last
     * character of each pair and 0x18 for the one before it. For odd lengths, index 0 gets 0x3D. A
     * non-String argument throws ClassCastException.
     */
    public static String decode(Object o) {
        String input = (String) o;
        int len = input.length();
        char[] output = new char[len];
        int i = len - 1;
        while (i >= 0) {
            char first = input.charAt(i);
            int secondIndex = i - 1;
            output[i] = (char) (first ^ 0x3D);
            if (secondIndex < 0) {
                break;
            }
            int secondChar = input.charAt(secondIndex);
            i = secondIndex - 1;
            output[secondIndex] = (char) (secondChar ^ 0x18);
        }
        return new String(output);
    }
}
