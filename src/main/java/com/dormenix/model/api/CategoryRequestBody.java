/*
 * Request body with an operation, type, name and original name, set together by the constructor.
 * It also holds an XOR decoder keyed 0x50/0x68 that FeedBackRequestBody uses for its constants.
 */
package com.dormenix.model.api;

public class CategoryRequestBody {

    public String op;
    public String type;
    public String name;
    public String origin_name;

    /**
     * originName is stored in origin_name.
     */
    public CategoryRequestBody(String op, String type, String name, String originName) {
        this.op = op;
        this.type = type;
        this.name = name;
        this.origin_name = originName;
    }

    // Decodes a string by XOR-ing its characters, from the last one backwards, with two alternating keys.
    public static String decodeText(Object encoded) {
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int index = length - 1;
        while (index >= 0) {
            char current = text.charAt(index);
            int previous = index - 1;
            // The last character and every second one before it use 0x50, and the others use 0x68.
            // For example, with 3 characters, indices 2 and 0 use 0x50 and index 1 uses 0x68.
            chars[index] = (char) (current ^ 0x50);
            // Reached only for odd lengths after index 0. It prevents the read at index -1.
            if (previous < 0) {
                break;
            }
            index -= 2;
            chars[previous] = (char) (text.charAt(previous) ^ 0x68);
        }
        return new String(chars);
    }
}
