/*
 * Upload body describing a blob by md5, hash, content type, size and content, with type preset
 * from a UriFileUtils helper. It also holds an XOR decoder keyed 0x12/0x78, reachable as
 * decodeText.
 */
package com.dormenix.model.api;

import com.dormenix.utilities.UriFileUtils;

public class AIChatUploadBlobRequestBody {
    public String type = UriFileUtils.decodeString("");
    public String md5;
    public String hash;
    public String content_type;
    public String content;
    public String size;

    // Decodes a string by XOR-ing its characters, from the last one backwards, with two alternating keys.
    public static String decodeString(Object encoded) {
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int index = length - 1;
        while (index >= 0) {
            char current = text.charAt(index);
            int previous = index - 1;
            // The final character and every second one before it use 0x12, and the others use
            // 0x78. For a 4-character input, indices 3 and 1 take 0x12 and indices 2 and 0 take
            // 0x78.
            chars[index] = (char) (current ^ 0x12);
            // An odd length stops here after index 0, which avoids reading index -1.
            if (previous < 0) {
                break;
            }
            index -= 2;
            chars[previous] = (char) (text.charAt(previous) ^ 0x78);
        }
        return new String(chars);
    }

    public static String decodeText(Object s) {
        return decodeString(s);
    }
}
