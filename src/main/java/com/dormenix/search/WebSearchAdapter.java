/*
 * Binds one web search result per row. Title, authors and snippet have the current query
 * highlighted, while the URL and publication are plain text. Author, snippet and publication views
 * are hidden when their value is missing, not left blank. It implements LoadMoreModule so the
 * library attaches a load-more module, which the fragment uses to mark the list finished.
 */
package com.dormenix.search;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dormenix.R;
import com.dormenix.model.api.ChallengeRequestBody;
import com.dormenix.model.api.SearchWebResponse;
import com.dormenix.utilities.AndroidUtils;

import java.util.List;

public class WebSearchAdapter extends BaseQuickAdapter<SearchWebResponse, BaseViewHolder> implements LoadMoreModule {
    /**
     * Shared by all rows; a change shows only in rows that bind again.
     */
    private String query;

    public void setQuery(String query) {
        this.query = query;
    }

    public WebSearchAdapter(List<SearchWebResponse> data) {
        super(R.layout.item_search_web_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchWebResponse item) {
        AndroidUtils.bindHighlightedText(helper.getView(R.id.title), item.item.displayName(), query, false);
        helper.setText(R.id.url, item.item.url);
        // The authors view is hidden when the list is null or empty, so joining below only runs on
        // real entries.
        boolean hasAuthors = item.item.authors != null && !item.item.authors.isEmpty();
        helper.setGone(R.id.author, !hasAuthors);
        String authorString = "";
        if (hasAuthors) {
            // Joins the authors into one string with a decoded separator between each pair, so
            // three authors give two separators.
            authorString = TextUtils.join(ChallengeRequestBody.decodeText(""), item.item.authors);
        }
        AndroidUtils.bindHighlightedText(helper.getView(R.id.author), authorString, query, false);
        // A null snippet becomes an empty string, so the highlighter always gets text and the view
        // is hidden.
        String snippet = item.item.snippet == null ? "" : item.item.snippet;
        boolean snippetEmpty = TextUtils.isEmpty(snippet);
        helper.setGone(R.id.snippet, snippetEmpty);
        AndroidUtils.bindHighlightedText(helper.getView(R.id.snippet), snippet, query, false);

        boolean publicationEmpty = TextUtils.isEmpty(item.item.publication);
        helper.setGone(R.id.publication, publicationEmpty);
        helper.setText(R.id.publication, item.item.publication);
    }
}
