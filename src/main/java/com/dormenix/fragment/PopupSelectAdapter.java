package com.dormenix.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dormenix.R;

import java.util.List;

class PopupSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    final CatalogueDialogFragment owner;

    PopupSelectAdapter(CatalogueDialogFragment owner, int layoutRes, List<String> labels) {
        super(layoutRes, labels);
        this.owner = owner;
    }

    @Override
    protected void convert(BaseViewHolder holder, String label) {
        holder.setText(R.id.text, label);
    }
}
