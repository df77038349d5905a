/*
 * Holds a paper's conversion state, progress, page size, PDF data and asset locations as returned
 * by the server. The static xorDecode rebuilds a string with two alternating XOR keys, and both
 * decode and decodeString simply delegate to it.
 */
package com.dormenix.model.api;

public class PaperInfoResponse {
    public String id;
    public String arxiv_id;
    public String convert_state;
    public int convert_progress;
    public String width;
    public String height;
    public String pdf_data;
    public int total_num;
    public String content_type;
    public String asset_base_url;
    public String blob_upload_id;

    // 从末尾开始两两解码，交替使用两个异或键
    public static String xorDecode(Object encoded) {
        String s = (String) encoded;
        int length = s.length();
        char[] chars = new char[length];
        int i = length - 1;
        while (i >= 0) {
            char current = s.charAt(i);
            int previous = i - 1;
            // Positions are paired from the end, so the last char, and every second one before it,
            // uses 0x14 and the others use 0x58; in a string of length 4, indices 3 and 1 use 0x14
            // and indices 2 and 0 use 0x58.
            chars[i] = (char) (current ^ 0x14);
            if (previous < 0) {
                break;
            }
            i -= 2;
            chars[previous] = (char) (s.charAt(previous) ^ 0x58);
        }
        return new String(chars);
    }

    public static String decode(Object s) {
        return xorDecode(s);
    }

    public static String decodeString(Object s) {
        return xorDecode(s);
    }
}
