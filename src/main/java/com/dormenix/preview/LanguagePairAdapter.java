/*
 * Binds language choices to the rows of the translation settings popup and shows only each Pair's
 * first element. The second element is read by the fragment's click handler, which saves it as the
 * target language.
 */
package com.dormenix.preview;

import android.util.Pair;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dormenix.R;

import java.util.List;

class LanguagePairAdapter extends BaseQuickAdapter<Pair<String, String>, BaseViewHolder> {
    final TranslateSettingFragment owner;

    LanguagePairAdapter(TranslateSettingFragment owner, int layoutRes, List list) {
        super(layoutRes, list);
        this.owner = owner;
    }

    @Override
    protected void convert(BaseViewHolder holder, Pair<String, String> item) {
        holder.setText(R.id.text, item.first);
    }
}
