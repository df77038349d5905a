/*
 * Hides the keyboard whenever the web results list starts a drag. State 1 is RecyclerView's
 * dragging state, so a fling or a settle does not trigger it.
 */
package com.dormenix.search;

import androidx.recyclerview.widget.RecyclerView;

import com.dormenix.utilities.AndroidUtils;

class WebScrollListener extends RecyclerView.OnScrollListener {
    final com.dormenix.search.SearchWebFragment fragment;

    WebScrollListener(com.dormenix.search.SearchWebFragment searchWebFragment) {
        fragment = searchWebFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        if (i == 1) {
            AndroidUtils.hideKeyboard(fragment.requireActivity());
        }
    }
}
