/*
 * Hides the soft keyboard once the user starts dragging the search history list, so scrolling the
 * history moves the keyboard out of the way.
 */
package com.dormenix.search;

import androidx.recyclerview.widget.RecyclerView;

import com.dormenix.utilities.AndroidUtils;

class HistoryScrollListener extends RecyclerView.OnScrollListener {
    final SearchHistoryView historyView;

    HistoryScrollListener(SearchHistoryView searchHistoryView) {
        this.historyView = searchHistoryView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // The activity is looked up from the history list view, because this listener holds
            // only the history view.
            AndroidUtils.hideKeyboard(AndroidUtils.getActivityFromView(historyView.historyList));
        }
    }
}
