package com.dormenix.readingtags;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a header or footer view of the tree in a container of its own.
 */
public class WrapperViewHolder extends RecyclerView.ViewHolder {
    private final FrameLayout container;

    public WrapperViewHolder(FrameLayout container) {
        super(container);
        this.container = container;
    }

    public void setContentView(View view) {
        if (view.getParent() == container) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.removeAllViews();
        container.addView(view);
    }
}
