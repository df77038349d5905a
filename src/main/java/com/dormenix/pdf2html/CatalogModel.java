/*
 * Serializable holder of headings grouped per string key, each heading keeping its position, size,
 * text, level and ids.
 */
package com.dormenix.pdf2html;

import android.graphics.Rect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CatalogModel implements Serializable {
    public static class HeadingModel implements Serializable {
        public Rect toRect() {
            // Casts truncate toward zero, so x 10.7 and width 5.6 give left 10 and right 16.
            return new Rect((int)x, (int)y, (int)(x + width), (int)(y + height));
        }
        public int level = 1;
        public float x;
        public float y;
        public double width;
        public double height;
        public String text;
        public String id;
        public String pageNo;
    }

    public static class CatalogPage implements Serializable {
        public List<HeadingModel> headings = new ArrayList<>();
    }

    public HashMap<String, CatalogPage> catalogs = new HashMap<>();
}
