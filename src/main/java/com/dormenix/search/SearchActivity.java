package com.dormenix.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dormenix.R;
import com.dormenix.api.ApiClient;
import com.dormenix.database.readinglist.Tag;
import com.dormenix.model.api.SearchChoiceRequestBody;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.widget.search.SearchView;
import com.dormenix.widget.search.SearchWidgetManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Searches the reading list (first tab) and the web (second tab) for a keyword and tags, with the search
 * history shown before a search.
 */
public class SearchActivity extends Hilt_SearchActivity implements SearchHost, SearchViewCallbacks {
    final List<SearchViewCallbacks> activeFragments = new ArrayList<>();
    private SearchView searchView;
    private ViewPager2 viewPager;
    private TabLayout tabLayout;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }

    /** Opens the search narrowed to a tag. */
    public static void so(Context context, Tag tag) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(LookupKeys.primaryKey, tag);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        searchView = findViewById(R.id.search_view);
        searchView.setCallbacks(this);

        activeFragments.add(SearchReadingFragment.newInstance());
        activeFragments.add(SearchWebFragment.newInstance());
        viewPager = findViewById(R.id.view_pager);
        viewPager.setOffscreenPageLimit(activeFragments.size());
        viewPager.setAdapter(new SearchPagerAdapter(this, getSupportFragmentManager(), getLifecycle()));
        tabLayout = findViewById(R.id.tab_layout);
        List<Integer> titles = Arrays.asList(R.string.tab_in_my_list, R.string.tab_in_web);
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_text_layout, tabLayout, false);
            textView.setText(titles.get(position));
            tab.setCustomView(textView);
        }).attach();
        viewPager.registerOnPageChangeCallback(new SearchPageChangeCallback(this));
        updateTabColors(0);

        Tag tag = getIntent().getParcelableExtra(LookupKeys.primaryKey);
        if (tag != null) {
            searchView.addFilter(tag);
            viewPager.post(() -> searchView.submit());
        }
    }

    void updateTabColors(int position) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null || !(tab.getCustomView() instanceof TextView)) {
                continue;
            }
            int color = i == position ? getColor(R.color.primary_color) : AndroidUtils.resolveThemeColor(this, R.attr.baseTextBodySecond);
            ((TextView) tab.getCustomView()).setTextColor(color);
        }
    }

    /** The fragments whose views are up, which the search bar's changes go to. */
    private List<SearchViewCallbacks> shownFragments() {
        List<SearchViewCallbacks> shown = new ArrayList<>();
        for (SearchViewCallbacks callbacks : activeFragments) {
            if (((Fragment) callbacks).getView() != null) {
                shown.add(callbacks);
            }
        }
        return shown;
    }

    @Override
    public void onQueryChanged(String name, List<Tag> tags, boolean reset) {
        if (!TextUtils.isEmpty(name)) {
            SearchWidgetManager.getInstance().addHistory(new Tag(Tag.TagType.HISTORY_KEY, name));
        }
        for (SearchViewCallbacks callbacks : shownFragments()) {
            callbacks.onQueryChanged(name, tags, reset);
        }
    }

    @Override
    public void onSuggestionsChanged(String name, List<Tag> tags) {
        for (SearchViewCallbacks callbacks : shownFragments()) {
            callbacks.onSuggestionsChanged(name, tags);
        }
    }

    @Override
    public void onDismiss() {
        for (SearchViewCallbacks callbacks : shownFragments()) {
            callbacks.onDismiss();
        }
    }

    @Override
    public void onSearchCleared() {
        for (SearchViewCallbacks callbacks : shownFragments()) {
            callbacks.onSearchCleared();
        }
    }

    @Override
    public boolean hasActiveSearch() {
        return !TextUtils.isEmpty(searchView.getKeyword());
    }

    @Override
    public boolean onTagSelected(Tag tag, String originId, boolean record) {
        if (record) {
            SearchWidgetManager.getInstance().addHistory(tag);
        }
        searchView.setKeyword("");
        boolean added = searchView.addFilter(tag);
        searchView.submit();
        return added;
    }

    @Override
    public void onCloseSearch() {
        viewPager.setCurrentItem(activeFragments.size() - 1);
        searchView.submit();
    }

    @Override
    public void onHistoryCleared() {
        SearchWidgetManager.getInstance().clearHistory();
        if (TextUtils.isEmpty(searchView.getKeyword()) && SearchView.activeFilters.isEmpty()) {
            onSearchCleared();
        }
    }

    @Override
    public void onSearchSubmitted(String query, String searchId) {
        searchView.setKeyword(query);
        searchView.submit();
    }

    /** Tells the server which result of a search was opened. */
    @Override
    public void openSearchItem(String id, String title, String authors, String publication, String url) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        ApiClient.getInstance().getApiServer()
                .reportSearchChoices(id, new SearchChoiceRequestBody(title, authors, publication, url))
                .enqueue(new SearchActivityCallback(this));
    }
}
