/*
 * Carries one search hit, and fillHighlightText rewrites the hit's text so matched terms appear in
 * their marked-up form from the highlight map. The map is keyed by field, and each value is a list
 * of highlighted fragments. The name, the title and author names get in-place replacements, while
 * the abstract is rebuilt from its fragments.
 */
package com.dormenix.model.api;

import android.text.TextUtils;

import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.model.Author;

import java.util.HashMap;
import java.util.List;

import support.TextDecoder;

public class SearchReadingResponse {
    public boolean deleted;
    public ReadingData item;
    public HashMap<String, List<String>> highlight;

    /**
     * 这个方法用来拼接高亮字段
     */
    public void fillHighlightText() {
        // Runs only when highlight is non-null. Each of the four blocks has its own try/catch, so
        // a null item, field or author list in one block prints a stack trace and the remaining
        // blocks still run.
        if (null != highlight) {
            try {
                List<String> nameHighlight = highlight.get(FingerprintRequestBody.decodeString(""));
                if (null != nameHighlight) {
                    for (int x = 0; x < nameHighlight.size(); x++) {
                        String kw = nameHighlight.get(x);
                        //去掉高亮标签，得到原始关键词
                        String kw2 = kw.replace(TextDecoder.decodeString(""), "").replace(FingerprintRequestBody.decodeString(""), "");
                        item.name = item.name.replace(kw2, kw);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                List<String> titleHighlight = highlight.get(TextDecoder.decodeString(""));
                if (null != titleHighlight) {
                    for (int x = 0; x < titleHighlight.size(); x++) {
                        String kw = titleHighlight.get(x);
                        String kw2 = kw.replace(FingerprintRequestBody.decodeString(""), "").replace(TextDecoder.decodeString(""), "");
                        item.title = item.title.replace(kw2, kw);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                List<String> authorHighlight = highlight.get(FingerprintRequestBody.decodeString(""));
                if (null != authorHighlight) {
                    for (int x = 0; x < authorHighlight.size(); x++) {
                        String kw = authorHighlight.get(x);
                        String kw2 = kw.replace(TextDecoder.decodeString(""), "").replace(FingerprintRequestBody.decodeString(""), "");
                        // Authors are checked one by one, and only names that contain the plain
                        // keyword are rewritten.
                        for (Author person : item.authors) {
                            if (person.name.contains(kw2)) {
                                person.name = person.name.replace(kw2, kw);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                List<String> abstractHighlight = highlight.get(TextDecoder.decodeString(""));
                if (null != abstractHighlight) {
                    // Unlike the other fields, the abstract is replaced as a whole by the
                    // fragments joined with a separator, so any text outside the fragments is
                    // dropped.
                    item.abstractText = TextUtils.join(FingerprintRequestBody.decodeString(""), abstractHighlight);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
