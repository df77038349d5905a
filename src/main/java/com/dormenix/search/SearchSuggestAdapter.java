/*
 * Renders search suggestions as a mixed list of three row kinds, chosen by
 * SearchSuggestItem.getItemType: a header text, a single suggestion with the keyword highlighted,
 * and a wrapping group of tag chips. Tag rows build their own nested adapter each time they bind,
 * and they report clicks through the optional tag listener.
 */
package com.dormenix.search;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.dormenix.R;
import com.dormenix.common.ResultCallback;
import com.dormenix.database.readinglist.Tag;
import com.dormenix.model.api.SearchSuggest;
import com.dormenix.recentfiles.RecentTagAdapter;
import com.dormenix.utilities.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestAdapter extends BaseMultiItemQuickAdapter<SearchSuggestItem, BaseViewHolder> {
    /**
     * Optional; while it is null, clicks on tag chips are ignored.
     */
    private ResultCallback<Tag> tagClickListener;
    /**
     * Term highlighted in suggestion rows; it only shows in a row after that row binds again.
     */
    private String keyword;

    public SearchSuggestAdapter(List<SearchSuggestItem> data) {
        super(data);
        addItemType(1, R.layout.item_suggest_header);
        addItemType(2, R.layout.item_suggest_content);
        addItemType(3, R.layout.item_suggest_tag);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Returns this, so the listener can be set in the same expression that builds the adapter.
     */
    public SearchSuggestAdapter setOnTagClickListener(ResultCallback<Tag> tagCallback) {
        tagClickListener = tagCallback;
        return this;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchSuggestItem item) {
        if (item.getItemType() == 1) {
            helper.setText(R.id.title, item.header);
        } else if (item.getItemType() == 2) {
            AndroidUtils.bindHighlightedText(helper.getView(R.id.content), item.suggest.value, keyword, false);
        } else if (item.getItemType() == 3) {
            RecyclerView view = helper.getView(R.id.tag_list);
            // Flexbox wraps the chips onto as many lines as they need. A new manager and a new
            // adapter are attached on every bind of this row.
            view.setLayoutManager(new FlexboxLayoutManager(view.getContext()));
            List<Tag> tags = new ArrayList<>();
            for (SearchSuggest suggest : item.tags) {
                // tags keeps the order of item.tags, so a click position indexes it directly; for
                // example, a click on position 2 yields the third suggestion's tag.
                tags.add(Tag.newSearchTags(suggest.value));
            }
            RecentTagAdapter suggestAdapter = new RecentTagAdapter(3, tags);
            suggestAdapter.setOnItemClickListener((adapter, view1, position) -> {
                if (tagClickListener == null) {
                    return;
                }
                tagClickListener.onResult(tags.get(position), null);
            });
            view.setAdapter(suggestAdapter);
        }
    }
}
