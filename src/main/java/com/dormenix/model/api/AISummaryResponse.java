/*
 * Result of a summary call: finish reason, generated content and an integer used count.
 * AIChatResponse extends it. It also holds an XOR decoder keyed 0x7c/0x22 under three names.
 */
package com.dormenix.model.api;

public class AISummaryResponse {
    public String finish_reason;
    public String content;
    public int used;

    // Decodes a string by XOR-ing its characters, from the last one backwards, with two alternating keys.
    public static String decodeString(Object encoded) {
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int index = length - 1;
        while (index >= 0) {
            char current = text.charAt(index);
            int previous = index - 1;
            // Positions counted back from the last in steps of two use 0x7c, and those in between
            // use 0x22. For a 2-character input, index 1 takes 0x7c and index 0 takes 0x22.
            chars[index] = (char) (current ^ 0x7c);
            // Stops an odd-length walk after index 0, so index -1 is never read.
            if (previous < 0) {
                break;
            }
            index -= 2;
            chars[previous] = (char) (text.charAt(previous) ^ 0x22);
        }
        return new String(chars);
    }

    public static String decode(Object s) {
        return decodeString(s);
    }

    public static String decodeText(Object s) {
        return decodeString(s);
    }
}
