/*
 * One row of the suggestion list. Its type is decided by which field is set, checked in the order
 * tags, then suggest, else header; for example, an item with both tags and suggest set is type 3.
 */
package com.dormenix.search;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dormenix.model.api.SearchSuggest;

import java.util.List;

public class SearchSuggestItem implements MultiItemEntity {
    public SearchSuggest suggest;
    public List<SearchSuggest> tags;
    public String header;

    public SearchSuggestItem() {

    }

    public SearchSuggestItem(String header) {
        this.header = header;
    }

    public SearchSuggestItem(SearchSuggest suggest) {
        this.suggest = suggest;
    }

    public SearchSuggestItem(List<SearchSuggest> tags) {
        this.tags = tags;
    }

    @Override
    public int getItemType() {
        if (tags != null) return 3;
        if (suggest != null) return 2;
        return 1;
    }

}
