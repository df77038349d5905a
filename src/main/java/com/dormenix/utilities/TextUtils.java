package com.dormenix.utilities;

public class TextUtils {

    public static boolean isEmpty(CharSequence text) {
        return StringUtils.isEmpty(text);
    }
}
