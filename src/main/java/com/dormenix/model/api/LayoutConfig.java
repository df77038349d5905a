/*
 * Describes layout settings: a map from a type key to LayoutInfo, which holds size, page, OCR page
 * and version limits, plus a default type key; the map and list are created empty, so a new
 * instance has no null collections.
 */
package com.dormenix.model.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 模型配置模型
 */
public class LayoutConfig {
    public HashMap<String, LayoutInfo> layout_info = new HashMap<>();
    public String default_type;

    public static class LayoutInfo{
        public int max_size;
        public int max_page;
        public int ocr_max_page;
        public int version;
        public List<String> trust_region_types = new ArrayList<>();
    }
}
