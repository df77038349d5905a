/*
 * Binds a list of font choices to rows, where each pair holds a display name in first and a
 * typeface key in second. Every row shows its name drawn in the typeface that App.loadTypeface
 * returns for that key, so the list previews each font in its own style.
 */
package com.dormenix.preview;

import android.util.Pair;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dormenix.App;
import com.dormenix.R;

import java.util.List;

/**
 * 字体设置适配器
 */
class FontFamilyAdapter extends BaseQuickAdapter<Pair<String, String>, BaseViewHolder> {

    final PageSettingFragment pageSettingFragment;

    FontFamilyAdapter(PageSettingFragment pageSettingFragment, int layoutResId, List<Pair<String, String>> data) {
        super(layoutResId, data);
        this.pageSettingFragment = pageSettingFragment;
    }

    @Override
    protected void convert(BaseViewHolder holder, Pair<String, String> item) {
        TextView textView = holder.getView(R.id.text);
        textView.setText(item.first);
        textView.setTypeface(App.loadTypeface(item.second));
    }
}
