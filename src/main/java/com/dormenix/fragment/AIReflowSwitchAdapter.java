package com.dormenix.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dormenix.R;

import java.util.List;

/**
 * The reading-mode menu: AI reflow (with its badge), reflow and original; the current one is checked.
 */
class AIReflowSwitchAdapter extends BaseQuickAdapter<ViewConfig, BaseViewHolder> {
    final AIReflowSwitchDialogFragment owner;

    AIReflowSwitchAdapter(AIReflowSwitchDialogFragment owner, int layoutRes, List<ViewConfig> items) {
        super(layoutRes, items);
        this.owner = owner;
    }

    @Override
    protected void convert(BaseViewHolder holder, ViewConfig item) {
        holder.setText(R.id.text, item.title);
        holder.setVisible(R.id.ai_generated_badge, item.showFooter);
        holder.setVisible(R.id.icon_selected, item.expanded);
    }
}
