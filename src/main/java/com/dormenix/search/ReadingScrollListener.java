/*
 * Hides the keyboard when the reading search list starts a drag, but only while the fragment's
 * contentMode field is 2.
 */
package com.dormenix.search;

import androidx.recyclerview.widget.RecyclerView;

import com.dormenix.utilities.AndroidUtils;

class ReadingScrollListener extends RecyclerView.OnScrollListener {
    final SearchReadingFragment fragment;

    ReadingScrollListener(SearchReadingFragment searchReadingFragment) {
        fragment = searchReadingFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        // State 1 is RecyclerView's dragging state, so this fires when a touch scroll starts, not
        // on fling or settle.
        if (i == 1 && fragment.contentMode == 2) {
            AndroidUtils.hideKeyboard(fragment.requireActivity());
        }
    }
}
