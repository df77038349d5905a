/*
 * Selection-list tree adapter: pre-checks the given categories, shows roots as plain unbound rows,
 * and uses CategoryNodeViewHolder and NewTagViewHolder for view types 1 and 2.
 */
package com.dormenix.readingtags;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormenix.model.api.GetReadingSyncEventResponse;

import java.util.ArrayList;

public class CategoryListAdapter extends BaseTreeAdapter {

    public CategoryListAdapter(ArrayList<CategoryNode> checkedNodes) {
        super(checkedNodes);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createNodeViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case RootNode.TYPE_ROOT:
                // Root rows use the plain layout, with no expand control.
                return GroupViewHolder.createPlain(parent);
            case 1:
                return CategoryNodeViewHolder.create(parent, this);
            case NewTagNode.TYPE_NEW:
                return NewTagViewHolder.create(parent, this);
        }
        // Any other view type has no holder and throws.
        throw new IllegalArgumentException(GetReadingSyncEventResponse.decode(""));
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, TreeNode node) {
        // Root rows fall through with nothing to bind.
        switch (holder.getItemViewType()) {
            case 1:
                ((CategoryNodeViewHolder) holder).bindNode((CategoryNode) node);
                break;
            case NewTagNode.TYPE_NEW:
                ((NewTagViewHolder) holder).bind((NewTagNode) node);
                break;
        }
    }

}
