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
}
