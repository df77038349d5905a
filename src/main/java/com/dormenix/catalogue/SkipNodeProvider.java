/*
 * Draws page-jump rows for both SkipNode and SkipExpandNode. A row shows a formatted page-of-total
 * string, is indented by the entry's level, and reports taps to the listener with its node. Other
 * node types, and nodes with null data, are left unbound.
 */
package com.dormenix.catalogue;

import android.content.Context;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dormenix.R;
import com.dormenix.utilities.AndroidUtils;

public class SkipNodeProvider extends BaseNodeProvider {

    public SkipNodeProvider(CatalogListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType() {
        return SkipNode.ITEM_TYPE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_catalogue_skip_layout;
    }

    @Override
    public void convert(BaseViewHolder holder, BaseNode data) {
        SkipData skipData;

        // Both classes map to view type 3, so either kind can arrive here.
        if (data instanceof SkipNode) {
            skipData = ((SkipNode) data).skipData;
        } else if (data instanceof SkipExpandNode) {
            skipData = ((SkipExpandNode) data).skipData;
        } else {
            return;
        }

        if (skipData == null) return;

        RelativeLayout rootLayout = holder.getView(R.id.root);

        Context context = rootLayout.getContext();
        // pageNo and totalPage fill the format string, for example 5 and 20. pageOffset is not
        // shown.
        String pageNo =
                context.getString(
                        R.string.progress_of_page,
                        skipData.pageNo, skipData.totalPage);
        holder.setText(R.id.pageNo, pageNo);

        int paddingTop = rootLayout.getPaddingTop();
        int paddingRight = rootLayout.getPaddingRight();
        int paddingBottom = rootLayout.getPaddingBottom();

        // Levels above 1 get 64dp and the rest get 36dp, so a SkipNode (level 2) gets 64dp.
        int paddingLeft = AndroidUtils.dpToPx((skipData.level > 1) ? 64.0 : 36.0);
        rootLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        rootLayout.setOnClickListener(v -> {
            if (listener != null) {
                // The original node is passed on, so the listener can tell the two kinds apart by
                // class.
                listener.onNodeClick(data);
            }
        });
    }

    CatalogListener listener;
}
