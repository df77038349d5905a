/*
 * Room entity for the layout_meta table that maps a user and share pair, which together form the
 * composite primary key, to a layout id; its static string helpers return their input unchanged.
 */
package com.dormenix.database.layout;

import androidx.annotation.NonNull;
import androidx.room.Entity;

@Entity(tableName = "layout_meta", primaryKeys = {"userId", "shareId"})
public class LayoutMeta {
    @NonNull
    public String userId;
    @NonNull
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
