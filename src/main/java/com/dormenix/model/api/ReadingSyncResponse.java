/*
 * Response carrying synced ReadingDataEvent results and a data type read from data_type. The
 * static xorDecode rebuilds a string with two alternating XOR keys, and decodeText only forwards
 * to it.
 */
package com.dormenix.model.api;

import com.google.gson.annotations.SerializedName;
import com.dormenix.database.event.ReadingDataEvent;

import java.util.List;

public class ReadingSyncResponse {
    @SerializedName("data_type")
    public String dataType;
    public List<ReadingDataEvent> results;

    // 从末尾开始两两解码，交替使用两个异或键
    public static String xorDecode(Object encoded) {
        String s = (String) encoded;
        int length = s.length();
        char[] chars = new char[length];
        int i = length - 1;
        while (i >= 0) {
            char current = s.charAt(i);
            int previous = i - 1;
            // Counting from the end, the last char and every second one before it use 0x2a and the
            // rest use 0x3b; for length 2, index 1 uses 0x2a and index 0 uses 0x3b.
            chars[i] = (char) (current ^ 0x2a);
            if (previous < 0) {
                break;
            }
            i -= 2;
            chars[previous] = (char) (s.charAt(previous) ^ 0x3b);
        }
        return new String(chars);
    }

    public static String decodeText(Object s) {
        return xorDecode(s);
    }
}
