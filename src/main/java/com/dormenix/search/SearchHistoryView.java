package com.dormenix.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.dormenix.R;
import com.dormenix.database.readinglist.Tag;
import com.dormenix.recentfiles.RecentTagAdapter;
import com.dormenix.recentfiles.TagMode;
import com.dormenix.widget.search.SearchWidgetManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history shown before a search: a keyword searches again, a tag narrows the search to it.
 */
public class SearchHistoryView extends LinearLayout {
    final RecyclerView historyList;
    private final List<Tag> history = new ArrayList<>();
    private final RecentTagAdapter historyAdapter;
    private final View label;
    private final View clearButton;
    private SearchHost searchParent;

    public SearchHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_search_history_layout, this);
        label = findViewById(R.id.label_history);
        clearButton = findViewById(R.id.clear_history);
        clearButton.setOnClickListener(v -> {
            if (searchParent != null) {
                searchParent.onHistoryCleared();
            }
        });
        historyList = findViewById(R.id.rcv);
        historyList.setLayoutManager(new FlexboxLayoutManager(context));
        historyAdapter = new RecentTagAdapter(TagMode.HISTORY_TAG, history);
        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (searchParent == null) {
                return;
            }
            Tag tag = history.get(position);
            if (tag.isHistoryKey()) {
                searchParent.onSearchSubmitted(tag.name, null);
            } else {
                searchParent.onTagSelected(tag, null, true);
            }
        });
        historyList.setAdapter(historyAdapter);
        historyList.addOnScrollListener(new HistoryScrollListener(this));
        refreshHistory();
    }

    public void setISearchParent(SearchHost searchParent) {
        this.searchParent = searchParent;
    }

    public void refreshHistory() {
        history.clear();
        history.addAll(SearchWidgetManager.getInstance().getHistory());
        historyAdapter.notifyDataSetChanged();
        int visibility = history.isEmpty() ? View.GONE : View.VISIBLE;
        label.setVisibility(visibility);
        clearButton.setVisibility(visibility);
    }
}
