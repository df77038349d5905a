/*
 * BaseQuickAdapter that binds each DebugAIChatPrompt by writing its request and response into the
 * row's two text views. The fragment reference is stored but not read here.
 */
package com.dormenix.aichat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dormenix.R;

import java.util.List;

class DebugPromptAdapter extends BaseQuickAdapter<DebugAIChatPrompt, BaseViewHolder> {
    final DebugAIChatPromptDialogFragment fragment;

    DebugPromptAdapter(DebugAIChatPromptDialogFragment fragment, int itemLayout, List data) {
        super(itemLayout, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder holder, DebugAIChatPrompt item) {
        holder.setText(R.id.request, item.request);
        holder.setText(R.id.response, item.response);
    }
}
