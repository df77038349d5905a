/*
 * Smooth scroller for the chat list. It moves much faster than the LinearSmoothScroller default
 * and aligns targets to the bottom edge. After each run it checks the list again and, if needed,
 * scrolls to the last item.
 */
package com.dormenix.aichat;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

class ScrollToTopScroller extends LinearSmoothScroller {
    final AIChatDialogFragment fragment;

    ScrollToTopScroller(AIChatDialogFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel: 1/densityDpi covers one inch per millisecond. For example, 480
        // dpi gives about 0.0021 ms per pixel.
        return 1.0f / (float) displayMetrics.densityDpi;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 300 ms after stopping, if the fragment still has a context and the list is not at the
        // bottom, it scrolls to the last item so the list settles there.
        this.fragment.chatRecycler.postDelayed(() -> {
            if (this.fragment.getContext() == null || ScrollToTopScroller.this.fragment.isScrolledToBottom()) {
                return;
            }
            ScrollToTopScroller.this.fragment.scrollToLast();
        }, 300);
    }

    @Override
    protected int getVerticalSnapPreference() {
        // 1 is SNAP_TO_END, which lines up the target's bottom with the list's bottom.
        return 1;
    }
}
