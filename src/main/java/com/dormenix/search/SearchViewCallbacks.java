/*
 * Events pushed into a search page: query changes, suggestion updates, dismissal and clearing.
 */
package com.dormenix.search;

import com.dormenix.database.readinglist.Tag;

import java.util.List;

public interface SearchViewCallbacks {

    void onQueryChanged(String name, List<Tag> tags, boolean reset);

    void onSuggestionsChanged(String name, List<Tag> tags);

    void onDismiss();

    void onSearchCleared();
}
