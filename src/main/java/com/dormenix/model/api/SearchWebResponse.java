/*
 * Wraps one web search result along with a deleted flag; the result holds a title, snippet, URL,
 * publication, authors and an optional search id.
 */
package com.dormenix.model.api;

import android.text.TextUtils;

import java.util.List;

import javax.annotation.Nullable;

public class SearchWebResponse {
    public boolean deleted;
    public SearchResult item;

    public static class SearchResult {
        public String title;
        public String snippet;
        public String url;
        public String publication;
        public List<String> authors;
        @Nullable
        public String searchId;
        /**
         * Uses the title unless it is null or empty, and otherwise falls back to url, which may
         * itself be null.
         */
        public String displayName(){
            if (!TextUtils.isEmpty(title)) {
                return title;
            }
            return url;
        }
    }
}
