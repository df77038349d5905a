/*
 * Paged list response that adds size, page and total to BaseResp. It derives a page count from
 * those numbers and reads an optional search id from the inherited extra map.
 */
package com.dormenix.model.api;

import com.dormenix.readinglist.ReadingListUiState;

import javax.annotation.Nullable;

import shared.SearchIdKeyText;

public class GetSyncDataListResp<T> extends BaseResp<T> {
    public int size;
    public int page;
    public int total;

    /**
     * Rounds up. For example, total 45 with size 20 gives 2.25, which becomes 3. A total of 0
     * returns before dividing. A zero size with a nonzero total divides to infinity, which the int
     * cast turns into Integer.MAX_VALUE.
     */
    public int getTotalPage() {
        if (total == 0) {
            return 0;
        }
        return (int) Math.ceil(total * 1.0 / size);
    }

    /**
     * Returns null when extra is null or the SearchIdKeyText key is absent.
     */
    @Nullable
    public String getSearchId() {
        if (extra != null && extra.containsKey(SearchIdKeyText.decodeString(""))) {
            return (String) extra.get(ReadingListUiState.decodeString(""));
        }
        return null;
    }
}
