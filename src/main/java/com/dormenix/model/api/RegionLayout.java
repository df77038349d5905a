/*
 * Holds a layout conversion result: its state, progress, page counts, the list of failed pages,
 * and a map from string keys to RegionData. Each RegionData gives a page size and the detected
 * Region boxes, each with a position, size, score, type and text. The static xorDecode rebuilds a
 * string by XOR with two keys that alternate from the end.
 */
package com.dormenix.model.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RegionLayout {
    public String id;
    public String layout_id;
    /**
     * Starts empty, so a new instance with no failures gives an empty list rather than null.
     */
    public List<Integer> failed_pages = new ArrayList<>();
    public HashMap<String, RegionData> region_data = new HashMap<>();
    public String convert_state;
    public int convert_progress;
    public int page_count;
    public String type;
    public int version;
    public int total_num;

    // 从末尾开始两两解码，交替使用两个异或键
    public static String xorDecode(Object encoded) {
        String s = (String) encoded;
        int length = s.length();
        char[] chars = new char[length];
        int i = length - 1;
        while (i >= 0) {
            char current = s.charAt(i);
            int previous = i - 1;
            // For length 3, index 2 takes 0x52, index 1 takes 0x23 and index 0 takes 0x52 again,
            // after which previous is -1 and the loop breaks.
            chars[i] = (char) (current ^ 0x52);
            if (previous < 0) {
                break;
            }
            i -= 2;
            chars[previous] = (char) (s.charAt(previous) ^ 0x23);
        }
        return new String(chars);
    }

    /**
     * Page size as doubles, together with the region types listed as trusted and the regions found
     * on that page.
     */
    public static class RegionData{
        public double width;
        public double height;
        public List<String> trust_region_types = new ArrayList<>();
        public List<Region> regions = new ArrayList<>();
    }

    /**
     * Box coordinates and size are doubles in the units the server sends; score comes with the
     * type and recognized text.
     */
    public static class Region{
        public double x;
        public double y;
        public double width;
        public double height;
        public double score;
        public String type;
        public String text;
    }
}
