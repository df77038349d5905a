package com.dormenix.setting;

import android.util.Pair;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dormenix.R;

import java.util.List;

/**
 * RecyclerView adapter for displaying settings items
 */
class LanguagePairAdapter extends BaseQuickAdapter<Pair<String, String>, BaseViewHolder> {
    final SettingsActivity activity;
    
    LanguagePairAdapter(SettingsActivity activity, int layoutResId, List<Pair<String, String>> data) {
        super(layoutResId, data);
        this.activity = activity;
    }
    
    
    @Override
    protected void convert(BaseViewHolder holder, Pair<String, String> item) {
        holder.setText(R.id.text, item.first);
    }
    
}
