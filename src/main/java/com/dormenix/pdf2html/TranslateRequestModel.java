/*
 * Data holder for a translation request: source texts, target language, category and two flags, in
 * public snake-case fields.
 */
package com.dormenix.pdf2html;

import java.util.List;

public class TranslateRequestModel {

    public List<OriginText> origin_text_list;
    public String target_language;
    public String category;
    public boolean manual;
    public boolean disable_cache;

    public static class OriginText{
        public String id;
        public String text;
        public List<String> texts;
    }
}
