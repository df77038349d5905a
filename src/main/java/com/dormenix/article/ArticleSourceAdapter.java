package com.dormenix.article;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dormenix.R;
import com.dormenix.model.api.ResourceModel;

import java.util.List;

/**
 * The places an article can be read from: each source's title (its host when it has none) and host.
 */
public class ArticleSourceAdapter extends BaseQuickAdapter<ResourceModel, BaseViewHolder> {

    public ArticleSourceAdapter(int layoutResId, List<ResourceModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ResourceModel item) {
        String host = item.getHostName();
        holder.setText(R.id.title, TextUtils.isEmpty(item.title) ? host : item.title);
        holder.setText(R.id.website, host);
    }
}
