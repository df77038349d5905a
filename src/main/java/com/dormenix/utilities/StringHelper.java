package com.dormenix.utilities;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class StringHelper {

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmptyLength(String text) {
        return text == null || text.length() == 0;
    }

    public static String md5(String text) {
        return AndroidUtils.md5Hex(text);
    }

    /**
     * Decodes a URL-encoded text; the text is handed back as it is when the charset is unknown.
     */
    public static String urlDecode(String text, String charsetName) {
        try {
            return URLDecoder.decode(text, charsetName);
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
