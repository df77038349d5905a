/*
 * Request body asking for text to be checked for a reading. The build factory wraps one text into
 * a one-item contents list. A local XOR decoder keyed 0x10/0x4e can also be called as decodeText.
 */
package com.dormenix.model.api;

import java.util.ArrayList;
import java.util.List;

public class ContentFilterRequestBody {
    public String reading_id;

    public List<ItemText> contents = new ArrayList<>();

    public static class ItemText {
        public String text;
    }

    /**
     * Always yields exactly one ItemText, which holds the given text even if it is null.
     */
    public static ContentFilterRequestBody build(String readingId, String text) {
        ContentFilterRequestBody result = new ContentFilterRequestBody();
        ItemText item = new ItemText();
        item.text = text;
        result.reading_id = readingId;
        result.contents.add(item);
        return result;
    }

    // Decodes a string by XOR-ing its characters, from the last one backwards, with two alternating keys.
    public static String decodeString(Object encoded) {
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int index = length - 1;
        while (index >= 0) {
            char current = text.charAt(index);
            int previous = index - 1;
            // The final character and every second one before it use 0x10, and the others use
            // 0x4e. For example, with 2 characters, index 1 uses 0x10 and index 0 uses 0x4e.
            chars[index] = (char) (current ^ 0x10);
            // On odd lengths this exits after index 0 so index -1 is not read.
            if (previous < 0) {
                break;
            }
            index -= 2;
            chars[previous] = (char) (text.charAt(previous) ^ 0x4e);
        }
        return new String(chars);
    }

    public static String decodeText(Object s) {
        return decodeString(s);
    }
}
