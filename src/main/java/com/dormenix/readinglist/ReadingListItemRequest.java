/*
 * Mutable request naming a reading item, with an optional ReadingData and its index; it also has a
 * string decoder.
 */
package com.dormenix.readinglist;

import com.dormenix.database.readinglist.ReadingData;

public class ReadingListItemRequest {
    public String name;
    public ReadingData reading;
    public int index;

    public ReadingListItemRequest() {
    }

    public ReadingListItemRequest(String name) {
        this.name = name;
    }

    public ReadingListItemRequest(String name, ReadingData reading, int index) {
        this.name = name;
        this.reading = reading;
        this.index = index;
    }

    // Decodes a string by XOR-ing its characters from the end with two alternating keys
    public static String decode(Object o) {
        // The cast throws ClassCastException for non-String input, and the length call throws
        // NullPointerException for null; an empty string yields an empty string.
        String s = (String) o;
        int length = s.length();
        char[] chars = new char[length];
        int i = length - 1;
        // Working from the end in steps of two, the last character and every second one before it
        // use the first key, the others the second; for length 3, indices 2 and 0 use 0x59 and
        // index 1 uses 0x56.
        while (i >= 0) {
            char c = s.charAt(i);
            int next = i - 1;
            chars[i] = (char) (c ^ 0x59);
            // Stops once index 0 has been handled by the first key, so an odd length never reads
            // index -1.
            if (next < 0) {
                break;
            }
            i -= 2;
            chars[next] = (char) (s.charAt(next) ^ 0x56);
        }
        return new String(chars);
    }

    /**
     * Thin alias that forwards to decode.
     */
    public static String decodeString(Object s) {
        return decode(s);
    }
}
