/*
 * Binds a list of font-size choices to rows of the given layout. Each row's text view shows only
 * the pair's first value, and the second value is not read while binding.
 */
package com.dormenix.preview;

import android.util.Pair;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dormenix.R;

import java.util.List;

/**
 * 字号设置适配器
 */
class FontSizeAdapter extends BaseQuickAdapter<Pair<String, String>, BaseViewHolder> {

    final FontSizeDialogFragment fontSizeDialogFragment;

    FontSizeAdapter(FontSizeDialogFragment fontSizeDialogFragment, int layoutResId, List<Pair<String, String>> data) {
        super(layoutResId, data);
        this.fontSizeDialogFragment = fontSizeDialogFragment;
    }

    @Override
    protected void convert(BaseViewHolder holder, Pair<String, String> item) {
        holder.setText(R.id.text, item.first);
    }
}
