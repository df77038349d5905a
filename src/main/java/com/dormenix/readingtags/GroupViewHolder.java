/*
 * Row holder for root nodes in two forms: a group row whose expand button toggles the node through
 * weakly held TreeCallbacks, or a plain row with no binding and no callbacks, for which bind does
 * nothing.
 */
package com.dormenix.readingtags;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormenix.layout.GroupRowBinding;
import com.dormenix.layout.PlainRowBinding;

import java.lang.ref.WeakReference;

public class GroupViewHolder extends RecyclerView.ViewHolder {
    private final GroupRowBinding binding;
    private WeakReference<TreeCallbacks> listenerRef;

    public static GroupViewHolder create(ViewGroup viewParent, TreeCallbacks listener) {
        LayoutInflater inflater = LayoutInflater.from(viewParent.getContext());
        GroupRowBinding binding = GroupRowBinding.inflate
                (inflater, viewParent, false);
        return new GroupViewHolder(binding, listener);
    }

    public static GroupViewHolder createPlain(ViewGroup viewParent) {
        LayoutInflater inflater = LayoutInflater.from(viewParent.getContext());
        PlainRowBinding binding = PlainRowBinding.inflate(inflater, viewParent, false);
        return new GroupViewHolder(binding);
    }

    private GroupViewHolder(@NonNull GroupRowBinding binding, TreeCallbacks listener) {
        super(binding.getRoot());
        this.binding = binding;
        listenerRef = new WeakReference<>(listener);
    }

    private  GroupViewHolder(@NonNull PlainRowBinding binding) {
        super(binding.getRoot());
        // A null binding marks the plain form; its PlainRowBinding is not kept.
        this.binding = null;
    }

    public void bind(RootNode node) {
        if (binding == null) return;

        // Rotation and listener are reset on every bind so a recycled holder shows this node's
        // state: 90 degrees expanded, 0 collapsed.
        int rotation = node.isExpanded() ? 90 : 0;
        binding.expandButton.setRotation(rotation);

        binding.expandButton.setOnClickListener( v -> {
            TreeCallbacks callbacks = (listenerRef != null) ? listenerRef.get() : null;
            if (callbacks != null)
                callbacks.toggleExpand(node);
        } );
    }
}
