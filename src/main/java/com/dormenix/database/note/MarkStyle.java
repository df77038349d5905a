package com.dormenix.database.note;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * style of a highlight mark, kept as json
 */
public class MarkStyle {
    public String color;

    public MarkStyle(String color) {
        this.color = color;
    }

    public static MarkStyle fromText(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new Gson().fromJson(text, MarkStyle.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
