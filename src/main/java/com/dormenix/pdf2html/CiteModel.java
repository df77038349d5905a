/*
 * Holds lists of string tags grouped under string keys; both collections start empty rather than
 * null.
 */
package com.dormenix.pdf2html;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CiteModel {
    public static class CiteModelItem {
        public List<String> tags = new ArrayList<>();
    }

    public HashMap<String, CiteModelItem> cites = new HashMap<>();
}
