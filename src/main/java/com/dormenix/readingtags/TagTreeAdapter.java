/*
 * Editable tag-tree adapter with no preselection: roots get group rows with an expand button, view
 * type 1 gets CategoryViewHolder, 2 gets NewTagViewHolder, and every holder calls back into this
 * adapter.
 */
package com.dormenix.readingtags;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import strings.StringTableB;

public class TagTreeAdapter extends BaseTreeAdapter {
    public TagTreeAdapter() {
        super(null);
    }

    @Override
    protected RecyclerView.ViewHolder createNodeViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case RootNode.TYPE_ROOT:
                return GroupViewHolder.create(parent, this);
            case 1:
                return CategoryViewHolder.create(parent, this);
            case NewTagNode.TYPE_NEW:
                return NewTagViewHolder.create(parent, this);
        }
        // Unknown view types have no holder and throw.
        throw new IllegalArgumentException(StringTableB.decode(""));
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, TreeNode node) {
        // The holder's view type came from the node at this position when the holder was created.
        switch (holder.getItemViewType()) {
            case RootNode.TYPE_ROOT:
                ((GroupViewHolder) holder).bind((RootNode) node);
                break;
            case 1:
                ((CategoryViewHolder) holder).bind((CategoryNode) node);
                break;
            case NewTagNode.TYPE_NEW:
                ((NewTagViewHolder) holder).bind((NewTagNode) node);
                break;
        }
    }
}
