/*
 * Mutable record of an upload's file size and state code, with a string decoder that uses its own
 * pair of keys.
 */
package com.dormenix.readinglist;

public class ReadingListUploadUiState {
    /**
     * Unlike the other UI state classes, these fields are not final and can be changed after
     * construction.
     */
    public long fileSize;
    public int uploadState;

    public ReadingListUploadUiState(long fileSize, int uploadState) {
        this.fileSize = fileSize;
        this.uploadState = uploadState;
    }

    // Decodes a string by XOR-ing its characters from the end with two alternating keys
    public static String decode(Object o) {
        // Keys here are 0x7a for the last character and every second one before it, and 0x15 for
        // the rest; there is no decodeString alias.
        String s = (String) o;
        int length = s.length();
        char[] chars = new char[length];
        int i = length - 1;
        while (i >= 0) {
            char c = s.charAt(i);
            int next = i - 1;
            chars[i] = (char) (c ^ 0x7a);
            if (next < 0) {
                break;
            }
            i -= 2;
            chars[next] = (char) (s.charAt(next) ^ 0x15);
        }
        return new String(chars);
    }
}
