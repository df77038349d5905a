/*
 * Binds one category tree node to a row holding a title, a check box and an expand arrow, and
 * forwards what the user does to a TreeCallbacks listener that is held only through a weak
 * reference. The selected state is read from the listener each time a row is bound, so a reused
 * row never keeps its own idea of selection. Check changes call addSelected or removeSelected,
 * arrow taps call toggleExpand, and the row is indented by the node's level.
 */
package com.dormenix.readingtags;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dormenix.layout.CategoryNodeItemBinding;
import com.dormenix.utilities.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Set;

public class CategoryNodeViewHolder extends RecyclerView.ViewHolder {
    /**
     * Levels above this get the same indent, so a node at level 7 is indented exactly like one at
     * level 5.
     */
    private static final int MAX_LEVEL_DEPTH = 5; // 设置最大的层级深度

    private final CategoryNodeItemBinding binding;
    /**
     * Indent in pixels per level; 0 means not yet computed, and setIndent fills it from
     * ToastUtils.dpToPx(20) on first use and reuses it afterwards.
     */
    private int indentStep = 0;
    /**
     * Weak, so this holder does not keep the listener alive; once it is gone, clicks are ignored
     * and getSelectedNodes returns an empty set.
     */
    private final WeakReference<TreeCallbacks> listenerRef;

    // 静态方法来创建新的 ViewHolder 实例
    public static CategoryNodeViewHolder create(ViewGroup parent, TreeCallbacks listener) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        CategoryNodeItemBinding binding = CategoryNodeItemBinding.inflate(inflater, parent, false);
        return new CategoryNodeViewHolder(binding, listener);
    }

    // 私有构造方法
    private CategoryNodeViewHolder(CategoryNodeItemBinding binding, TreeCallbacks listener) {
        super(binding.getRoot());
        this.binding = binding;
        this.listenerRef = new WeakReference<>(listener);
    }

    // 绑定节点数据
    public void bindNode(CategoryNode node) {
        binding.title.setText(node.displayName);
        // Clearing the old listener first stops setChecked below from firing the previous node's
        // listener when this holder is reused for another node.
        binding.checkBox.setOnCheckedChangeListener(null);
        // 初始化 CheckBox 状态
        boolean isSelected = getSelectedNodes().contains(node);
        binding.checkBox.setChecked(isSelected);
        binding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            TreeCallbacks listener = this.listenerRef != null ? listenerRef.get() : null;
            if (listener == null) {
                return;
            }
            if (isChecked) {
                listener.addSelected(node);
            } else {
                listener.removeSelected(node);
            }
        });
        // 点击整行切换选中状态
        binding.row.setOnClickListener(v -> {
            // performClick toggles the box, so a row tap goes through the check listener above
            // instead of a second path.
            binding.checkBox.performClick();
        });
        // 如果没有子节点，隐藏箭头
        if (node.getChildren().isEmpty()) {
            binding.expandArrow.setVisibility(View.INVISIBLE);
            binding.expandArrow.setOnClickListener(null); // 移除点击事件
        } else {
            // 有子节点时，展示箭头
            int rotation = node.isExpanded() ? 90 : 0;
            binding.expandArrow.setRotation(rotation);
            binding.expandArrow.setVisibility(View.VISIBLE);
            binding.expandArrow.setOnClickListener(v -> {
                TreeCallbacks listener = this.listenerRef != null ? listenerRef.get() : null;
                if (listener != null) {
                    listener.toggleExpand(node);
                }
            });
        }

        // 设置缩进基于层级
        setIndent(binding.row, node.level);
    }

    public void setIndent(View indentView, int level) {
        if (indentStep == 0) {
            indentStep = ToastUtils.dpToPx(20);
        }
        // 限制最大层级深度
        if (level > MAX_LEVEL_DEPTH) {
            level = MAX_LEVEL_DEPTH; // 限制最大缩进层级
        }
        // The cast requires the row's layout params to be margin params; any other kind throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) indentView.getLayoutParams();
        // Margin is the clamped level times the step, e.g. level 3 gives 3 × indentStep.
        layoutParams.setMarginStart(level * indentStep);
        indentView.setLayoutParams(layoutParams);
    }

    /**
     * Reads the listener's set on every call; nothing is cached in the holder.
     */
    public Set<CategoryNode> getSelectedNodes() {
        TreeCallbacks listener = this.listenerRef != null ? listenerRef.get() : null;
        return listener != null ? listener.getSelectedNodes() : Collections.emptySet();
    }

}
