/*
 * Picks one of two decoded strings at call time. If the StringDecoderB text contains the
 * StringTableB text, the StringDecoderB text is returned; otherwise the StringTableB text is
 * returned.
 */
package com.dormenix.common;

import strings.StringTableB;
import strings.StringDecoderB;

public class ServerEndpoints {

    private static final String primaryEndpoint = StringDecoderB.decodeText("");
    private static final String fallbackEndpoint = StringTableB.decodeText("");

    public static String getEndpoint() {
        if (StringDecoderB.decodeText("").contains(StringTableB.decodeText(""))) {
            return StringDecoderB.decodeText("");
        }

        return StringTableB.decodeText("");
    }
}
