/*
 * Row for a category in the tag tree that shows its name, item count and indent, and sends expand,
 * add-child, click and long-click actions to the adapter through TreeCallbacks. The callbacks are
 * held weakly, so each handler looks them up and does nothing once they are gone.
 */
package com.dormenix.readingtags;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormenix.layout.CategoryRowBinding;
import com.dormenix.utilities.EventTracker;
import com.dormenix.utilities.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class CategoryViewHolder extends RecyclerView.ViewHolder {
    private final CategoryRowBinding binding;
    private final WeakReference<TreeCallbacks> listenerRef;
    private int indentPx = 0;

    private CategoryViewHolder(@NonNull CategoryRowBinding binding, TreeCallbacks listener) {
        super(binding.getRoot());
        this.binding = binding;
        listenerRef = new WeakReference<>(listener);
    }

    public static CategoryViewHolder create(ViewGroup viewParent, TreeCallbacks listener) {
        LayoutInflater inflater = LayoutInflater.from(viewParent.getContext());
        CategoryRowBinding binding = CategoryRowBinding.inflate(inflater, viewParent,
                false);
        return new CategoryViewHolder(binding, listener);
    }

    public void bind(CategoryNode node) {
        binding.nameText.setText(node.displayName);
        String pattern = com.dormenix.note.repository.NoteRepository.xorDecode("");
        // The count is formatted with a pattern decoded at bind time and the device locale.
        binding.countText.setText(String.format(Locale.getDefault(), pattern, node.itemCount));
        // INVISIBLE keeps the button's layout space, and the listener is cleared because a
        // recycled holder may still carry one bound to an earlier node.
        if (node.getChildren().isEmpty()) {
            binding.expandButton.setVisibility(View.INVISIBLE);
            binding.expandButton.setOnClickListener(null);
        } else {
            binding.expandButton.setVisibility(View.VISIBLE);
            // The arrow turns 90 degrees when expanded and 0 when collapsed.
            int rotation = node.isExpanded() ? 90 : 0;
            binding.expandButton.setRotation(rotation);
            binding.expandButton.setOnClickListener(v -> {
                TreeCallbacks callbacks = (listenerRef != null) ? listenerRef.get() : null;
                if (callbacks != null)
                    callbacks.toggleExpand(node);
            });
        }

        // NewTagNode rows sit one level below their parent, so hiding the button from level 4 caps
        // new rows at level 4.
        if (node.level >= 4) { // Ensure that the maximum level is 4
            binding.addButton.setVisibility(View.INVISIBLE);
            binding.addButton.setOnClickListener(null);
        } else {
            binding.addButton.setVisibility(View.VISIBLE);
            binding.addButton.setOnClickListener(v -> {
                TreeCallbacks callbacks =
                        (listenerRef != null) ? listenerRef.get() : null;
                if (callbacks != null) {
                    callbacks.addNewChild(node);
                    // The event is logged only while the adapter is still reachable.
                    EventTracker.getInstance().onAddCategoryClicked();
                }
            });
        }

        itemView.setOnClickListener(v -> {
            TreeCallbacks callbacks = (listenerRef != null) ? listenerRef.get() : null;
            if (callbacks != null)
                callbacks.onItemClick(node, v);
        });

        itemView.setOnLongClickListener(v -> {
            TreeCallbacks callbacks = (listenerRef != null) ? listenerRef.get() : null;
            // Without callbacks the long click is not consumed.
            return (callbacks != null) && callbacks.onItemLongClick(node, v);
        });

        applyIndent(binding.contentLayout, node.level);
    }

    /**
     * Start margin is level times one indent step, cached from ToastUtils.dpToPx(24) on first use,
     * with 0 meaning not yet computed. Levels above 5 are capped: level 2 gets 2 steps, level 7
     * gets 5.
     */
    public void applyIndent(View childView, int level) {
        if (indentPx == 0) {
            indentPx = ToastUtils.dpToPx(24);
        }
        if (level > 5) level = 5;
        ViewGroup.MarginLayoutParams lp =
                (ViewGroup.MarginLayoutParams) childView.getLayoutParams();
        lp.setMarginStart(indentPx * level);
        childView.setLayoutParams(lp);
    }
}
