/*
 * Scroll listener that asks the owning chat dialog to refresh its skip button after every scroll
 * step of the RecyclerView.
 */
package com.dormenix.aichat;

import androidx.recyclerview.widget.RecyclerView;

class AIChatScrollListener extends RecyclerView.OnScrollListener {
    final AIChatDialogFragment fragment;

    AIChatScrollListener(AIChatDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        super.onScrolled(rv, dx, dy);
        this.fragment.updateSkipButton();
    }
}
