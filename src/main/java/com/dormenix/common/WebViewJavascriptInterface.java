/*
 * Applies a per-character XOR to its argument, which must be a String or the cast throws.
 * decodeString and decodeText both delegate to decode.
 */
package com.dormenix.common;

public class WebViewJavascriptInterface {
    public static String decode(Object obj) {
        String encodedString = (String) obj;
        char[] chars = new char[encodedString.length()];

        // Walks down from the last index in pairs, so the last character always gets 0x45 and the
        // masks alternate backward. For length 3, indices 0, 1 and 2 get 0x45, 0x26 and 0x45.
        for (int i = encodedString.length() - 1; i >= 0; i -= 2) {
            char currentChar = encodedString.charAt(i);
            chars[i] = (char) (currentChar ^ 0x45);

            if (i - 1 >= 0) {
                chars[i - 1] = (char) (encodedString.charAt(i - 1) ^ 0x26);
            } else {
                break;
            }
        }

        return new String(chars);
    }

    public static String decodeString(Object s) {
        return decode(s);
    }

    public static String decodeText(Object s) {
        return decode(s);
    }
}
