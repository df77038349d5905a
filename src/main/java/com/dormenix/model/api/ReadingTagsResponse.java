/*
 * Models a tag tree: each node has a type, key, name and count, and it nests further nodes of the
 * same class in children. The static xorDecode rebuilds a string with two XOR keys that alternate
 * from the end, and decode forwards to it.
 */
package com.dormenix.model.api;

import java.util.List;

public class ReadingTagsResponse {
    public String type;
    public String key;
    public String name;
    /**
     * Recursive list, so a whole subtree is read from one nested response; leaf nodes may have it
     * null or empty.
     */
    public List<ReadingTagsResponse> children;
    public int count;

    // 从末尾开始两两解码，交替使用两个异或键
    public static String xorDecode(Object encoded) {
        String s = (String) encoded;
        int length = s.length();
        char[] chars = new char[length];
        int i = length - 1;
        while (i >= 0) {
            char current = s.charAt(i);
            int previous = i - 1;
            // With an odd length such as 5, indices 4, 2 and 0 use 0x49 and indices 3 and 1 use
            // 0x60, because the loop ends once previous drops below zero.
            chars[i] = (char) (current ^ 0x49);
            if (previous < 0) {
                break;
            }
            i -= 2;
            chars[previous] = (char) (s.charAt(previous) ^ 0x60);
        }
        return new String(chars);
    }

    public static String decode(Object s) {
        return xorDecode(s);
    }
}
