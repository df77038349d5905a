/*
 * Pairs a suggestion type with its value; decodeString returns its argument unchanged.
 */
package com.dormenix.model.api;

/**
 * 建议搜索
 */
public class SearchSuggest {
    public SearchSuggest() {
    }

    public SearchSuggest(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String type;
    public String value;

    public static String decodeString(String s) {
        return s;
    }
}
