/*
 * Contract that the activity hosting the search pages must provide: query submission, tag
 * selection, opening a result, clearing history and closing the search.
 */
package com.dormenix.search;

import com.dormenix.database.readinglist.Tag;

public interface SearchHost {

    boolean hasActiveSearch();

    boolean onTagSelected(Tag tag, String originId, boolean record);

    void onCloseSearch();

    void onHistoryCleared();

    void onSearchSubmitted(String query, String searchId);

    void openSearchItem(String id, String title, String authors, String publication, String url);
}
