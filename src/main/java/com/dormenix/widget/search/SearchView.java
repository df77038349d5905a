package com.dormenix.widget.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormenix.R;
import com.dormenix.database.readinglist.Tag;
import com.dormenix.recentfiles.RecentTagAdapter;
import com.dormenix.recentfiles.TagMode;
import com.dormenix.search.SearchViewCallbacks;
import com.dormenix.search.SimpleTextWatcher;
import com.dormenix.utilities.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The search bar: the keyword and the tags (or authors) the search is narrowed to. Typing asks for
 * suggestions, the keyboard's search action runs the search, and an empty bar clears it.
 */
public class SearchView extends LinearLayout {
    /** The tags of the current search; the tag lists mark these as selected. */
    public static final List<Tag> activeFilters = new ArrayList<>();

    private final EditText editText;
    private final View clearButton;
    private final RecyclerView filterList;
    private final RecentTagAdapter filterAdapter;
    private SearchViewCallbacks callbacks;
    private boolean muted;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.item_search_view, this);
        activeFilters.clear();
        editText = findViewById(R.id.et_search);
        clearButton = findViewById(R.id.clear);
        filterList = findViewById(R.id.tag_list);
        filterList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        filterAdapter = new RecentTagAdapter(TagMode.EDITABLE_TAG, activeFilters);
        filterAdapter.setTagActionListener((tag, throwable) -> removeFilter(tag));
        filterList.setAdapter(filterAdapter);
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateViews();
                if (muted || callbacks == null) {
                    return;
                }
                if (isEmpty()) {
                    callbacks.onSearchCleared();
                } else {
                    callbacks.onSuggestionsChanged(getKeyword(), new ArrayList<>(activeFilters));
                }
            }
        });
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            submit();
            return true;
        });
        clearButton.setOnClickListener(v -> clear());
    }

    /** Whether a tag of this name is one the current search is narrowed to. */
    public static boolean sd(String name) {
        for (Tag tag : activeFilters) {
            if (TextUtils.equals(tag.name, name)) {
                return true;
            }
        }
        return false;
    }

    public void setCallbacks(SearchViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public String getKeyword() {
        return editText.getText().toString().trim();
    }

    /** Puts a keyword in the bar without asking for suggestions. */
    public void setKeyword(String keyword) {
        muted = true;
        editText.setText(keyword);
        editText.setSelection(editText.length());
        muted = false;
    }

    /** Narrows the search to a tag; false when it is narrowed to a tag of this name already. */
    public boolean addFilter(Tag tag) {
        if (sd(tag.name)) {
            return false;
        }
        activeFilters.add(tag);
        filterAdapter.notifyDataSetChanged();
        updateViews();
        return true;
    }

    public void removeFilter(Tag tag) {
        activeFilters.remove(tag);
        filterAdapter.notifyDataSetChanged();
        updateViews();
        if (callbacks == null) {
            return;
        }
        if (isEmpty()) {
            callbacks.onSearchCleared();
        } else {
            submit();
        }
    }

    /** Runs the search for the keyword and the tags in the bar. */
    public void submit() {
        AndroidUtils.hideKeyboardForView(editText);
        if (callbacks == null) {
            return;
        }
        callbacks.onQueryChanged(getKeyword(), new ArrayList<>(activeFilters), true);
    }

    public void clear() {
        activeFilters.clear();
        filterAdapter.notifyDataSetChanged();
        setKeyword("");
        updateViews();
        if (callbacks != null) {
            callbacks.onSearchCleared();
        }
    }

    private boolean isEmpty() {
        return TextUtils.isEmpty(getKeyword()) && activeFilters.isEmpty();
    }

    private void updateViews() {
        clearButton.setVisibility(isEmpty() ? View.GONE : View.VISIBLE);
        filterList.setVisibility(activeFilters.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
