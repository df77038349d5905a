/*
 * Holds a pay_status value and a static helper that turns a string back through a per-character
 * XOR.
 */
package com.dormenix.model.api;

public class NutstorePayQueryResponse {
    public int pay_status;

    /**
     * obj must be a String, or the cast throws ClassCastException.
     */
    public static String decryptString(Object obj) {
        String str = (String) obj;
        char[] chars = new char[str.length()];
        int length = str.length() - 1;
        // Walks backwards, XOR-ing characters with two alternating keys.
        while (length >= 0) {
            // The last character always uses 'e'; for a three-character input, indexes 2, 1 and 0
            // use 'e', 'P' and 'e'.
            char decoded = (char) (str.charAt(length) ^ 'e');
            int previous = length - 1;
            chars[length] = decoded;
            if (previous < 0) {
                break;
            }
            length = previous - 1;
            chars[previous] = (char) (str.charAt(previous) ^ 'P');
        }
        return new String(chars);
    }
}
