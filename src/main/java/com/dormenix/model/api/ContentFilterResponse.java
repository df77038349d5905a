/*
 * Response carrying one filtered flag per result, in a list that starts empty.
 */
package com.dormenix.model.api;

import java.util.ArrayList;
import java.util.List;

public class ContentFilterResponse {

    public List<FilterResult> results = new ArrayList<>();

    public static class FilterResult {
        public boolean filtered;
    }
}
