/*
 * Holds a translation result as a public list of entries, each an immutable id, text and filtered
 * flag set once by its constructor.
 */
package com.dormenix.pdf2html;

import java.util.List;

public class TranslateResponseModel {

    public List<TranslationText> translation_text_list;

    public static class TranslationText {
        public final String id;
        public final String text;
        public final boolean filtered;

        public TranslationText(String id, String text, boolean filtered) {
            this.id = id;
            this.text = text;
            this.filtered = filtered;
        }
    }

}
