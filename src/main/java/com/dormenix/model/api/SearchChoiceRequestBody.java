/*
 * Request body for removing a web search choice; each of the four fields is nullable, so callers
 * fill only the ones that identify the item.
 */
package com.dormenix.model.api;

import javax.annotation.Nullable;

/**
 * 网络搜索消除请求体
 */
public class SearchChoiceRequestBody {
    public SearchChoiceRequestBody() {

    }

    /**
     * Parameter order is title, reading_id, paper_id, url, which differs from the field order
     * below, so positional calls must follow this signature.
     */
    public SearchChoiceRequestBody(@Nullable String title, @Nullable String reading_id, @Nullable String paper_id, @Nullable String url) {
        this.title = title;
        this.reading_id = reading_id;
        this.paper_id = paper_id;
        this.url = url;
    }

    @Nullable
    public String title;
    @Nullable
    public String paper_id;
    @Nullable
    public String reading_id;
    @Nullable
    public String url;

}
