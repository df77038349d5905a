/*
 * Immutable holder for one ReadingRecord, plus a string decoder with its own pair of keys.
 */
package com.dormenix.readinglist;

import com.dormenix.database.readingrecords.ReadingRecord;

public class ReadingRecordUiState {
    public final ReadingRecord record;

    public ReadingRecordUiState(ReadingRecord record) {
        this.record = record;
    }

    // Decodes a string by XOR-ing its characters from the end with two alternating keys
    public static String decode(Object o) {
        // A non-String throws ClassCastException and null throws NullPointerException; empty input
        // returns an empty string.
        String s = (String) o;
        int length = s.length();
        char[] chars = new char[length];
        int i = length - 1;
        // The last character and every second one before it use 0x46 and the others 0x32; for
        // length 4, indices 3 and 1 use 0x46 and indices 2 and 0 use 0x32.
        while (i >= 0) {
            char c = s.charAt(i);
            int next = i - 1;
            chars[i] = (char) (c ^ 0x46);
            if (next < 0) {
                break;
            }
            i -= 2;
            chars[next] = (char) (s.charAt(next) ^ 0x32);
        }
        return new String(chars);
    }

    /**
     * Alias that forwards to decode.
     */
    public static String decodeString(Object s) {
        return decode(s);
    }
}
