/*
 * Holds the sign-in location returned by the server, plus a static xorDecode that rebuilds a
 * string with two alternating XOR keys.
 */
package com.dormenix.model.api;

/**
 * 获取登录链接
 */
public class SignInUrlResponse {
    public String location;

    // 从末尾开始两两解码，交替使用两个异或键
    public static String xorDecode(Object encoded) {
        String s = (String) encoded;
        int length = s.length();
        char[] chars = new char[length];
        int i = length - 1;
        while (i >= 0) {
            char current = s.charAt(i);
            int previous = i - 1;
            // The last char and every second one before it use 9, and the others use 0x4a; a
            // one-char string only uses 9.
            chars[i] = (char) (current ^ 9);
            if (previous < 0) {
                break;
            }
            i -= 2;
            chars[previous] = (char) (s.charAt(previous) ^ 0x4a);
        }
        return new String(chars);
    }
}
