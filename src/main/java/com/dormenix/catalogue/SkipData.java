/*
 * Serializable record for a page-jump entry: page number, page offset, total pages and a level.
 * The level defaults to 1 and is set to 2 when the record is wrapped in a SkipNode. The class also
 * has string helpers: one XORs characters with two alternating keys, and the String overloads
 * return their input unchanged.
 */
package com.dormenix.catalogue;

import java.io.Serializable;

public class SkipData implements Serializable {
    public int level = 1;

    public int pageNo;
    public int pageOffset;
    public int totalPage;

    public static SkipData get(int page, int pageOffset, int totalPage) {
        return new SkipData(page, pageOffset, totalPage);
    }

    public SkipData(int pageNo, int pageOffset, int totalPage) {
        this.pageNo = pageNo;
        this.pageOffset = pageOffset;
        this.totalPage = totalPage;
    }

    /**
     * Works from the last character backward: the last is XORed with the first key, the one before
     * with the second key, and so on. For a three-character string, indexes 2 and 0 use the first
     * key and index 1 uses the second. The length is kept. A non-String value throws
     * ClassCastException.
     */
    static public String decrypt(Object value) {
        char firstKey = 0x63;
        char secondKey = 0x15;
        String text = (String) value;
        char[] chars = new char[text.length()];
        for (int index = text.length() - 1; index >= 0; ) {
            chars[index] = (char) (text.charAt(index) ^ firstKey);
            index--;
            if (index < 0) break;
            chars[index] = (char) (text.charAt(index) ^ secondKey);
            index--;
        }
        return new String(chars);
    }

    public static String decodeString(String s) {
        return s;
    }

    /**
     * A call with a String-typed argument selects this overload, so only Object-typed arguments
     * reach the XOR version.
     */
    public static String decrypt(String s) {
        return decodeString(s);
    }
}
