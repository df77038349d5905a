package com.dormenix.database.layout;

public class LayoutMeta {
    public String userId;
    public String shareId;
    public String layoutId;

    public LayoutMeta() {
    }

    public LayoutMeta(String userId, String shareId, String layoutId) {
        this.userId = userId;
        this.shareId = shareId;
        this.layoutId = layoutId;
    }

    public static String decodeString(String s) {
        return s;
    }

    public static String decodeText(String s) {
        return decodeString(s);
    }

    public static String decodeValue(String s) {
        return decodeString(s);
    }
}
