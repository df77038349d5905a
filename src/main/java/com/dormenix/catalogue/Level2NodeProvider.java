/*
 * Draws sub-heading rows with HTML text and a page number, indents them by heading depth and
 * reports taps to the listener. The two indent widths are converted from dp on the first bind and
 * kept in fields after that.
 */
package com.dormenix.catalogue;

import android.text.Html;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dormenix.R;
import com.dormenix.pdf2html.CatalogModel;
import com.dormenix.utilities.AndroidUtils;

public class Level2NodeProvider extends BaseNodeProvider {

    public Level2NodeProvider(CatalogListener listener) {
        this.listener = listener;
    }

    private int indentLevel2 = 0;
    private int indentLevel3 = 0;

    @Override
    public int getItemViewType() {
        return Level2Node.ITEM_TYPE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_catalogue_level_2_layout;
    }

    @Override
    public void convert(BaseViewHolder holder, BaseNode data) {
        // Zero marks the widths as not yet computed, so the conversion runs on the first convert
        // call only.
        if (indentLevel2 == 0) {
            indentLevel2 = AndroidUtils.dpToPx(54.0);
            indentLevel3 = AndroidUtils.dpToPx(84.0);
        }

        Level2Node node = (Level2Node) data;
        CatalogModel.HeadingModel model = node.heading;

        // Without a heading nothing is bound, not even the click listener.
        if (model == null) return;

        holder.setText(R.id.text, Html.fromHtml(model.text));
        holder.setText(R.id.pageNo, model.pageNo);

        RelativeLayout rootLayout = holder.getView(R.id.root);

        // Only the left padding changes; the top, right and bottom padding are read back from the
        // layout so they are kept.
        int paddingTop = rootLayout.getPaddingTop();
        int paddingRight = rootLayout.getPaddingRight();
        int paddingBottom = rootLayout.getPaddingBottom();

        // For example, a level 2 heading gets 54dp and a level 3 heading gets 84dp. Any level of 2
        // or lower uses 54dp.
        int paddingLeft = (model.level > 2) ? indentLevel3 : indentLevel2;
        rootLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        rootLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNodeClick(node);
            }
        });
    }
    /**
     * May be null; each use checks it first.
     */
    CatalogListener listener;
}
