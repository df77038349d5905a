/*
 * Draws top-level catalogue rows. A row shows the heading's page number and HTML text, or a report
 * entry when the heading is null. It also has an expand arrow, shown only when the node has
 * children. Tapping the arrow container expands or collapses the node in the adapter. Tapping the
 * row itself sends the node to the listener, but only when it has a heading.
 */
package com.dormenix.catalogue;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dormenix.R;
import com.dormenix.pdf2html.CatalogModel;

public class Level1NodeProvider extends BaseNodeProvider {

    private CatalogListener listener;

    public Level1NodeProvider(CatalogListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType() {
        return Level1ExpandNode.ITEM_TYPE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_catalogue_level_1_layout;
    }

    @Override
    public void convert(BaseViewHolder holder, BaseNode data) {
        Level1ExpandNode node = (Level1ExpandNode) data;
        CatalogModel.HeadingModel model = node.heading;

        TextView pageNo = holder.getView(R.id.pageNo);
        // With no heading, the page-number slot shows the report label and its tap fires
        // onReportClick. The text is cleared so a recycled holder does not keep an old heading.
        if (model == null) {
            pageNo.setText(R.string.report);
            pageNo.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onReportClick();
                }
            });
            holder.setText(R.id.text, null);
        } else {
            pageNo.setText(model.pageNo);
            // The listener is removed because holders are recycled; a holder last used for the
            // report row would otherwise still fire onReportClick.
            pageNo.setOnClickListener(null);
            holder.setText(R.id.text, Html.fromHtml(model.text));
        }

        ImageView iconImg = holder.getView(R.id.icon);
        LinearLayout container = holder.getView(R.id.icon_container);

        // INVISIBLE rather than GONE keeps the icon's space, so the text lines up with rows that
        // can expand.
        if (node.getChildNode() == null || node.getChildNode().isEmpty()) {
            iconImg.setVisibility(View.INVISIBLE);
            container.setOnClickListener(null);
        } else {
            // The icon is rotated 0 degrees when expanded and 270 when collapsed.
            iconImg.setRotation(node.isExpanded() ? 0 : 270);
            iconImg.setVisibility(View.VISIBLE);
            container.setOnClickListener(v -> {
                BaseNodeAdapter adapter1 = getAdapter();
                if (adapter1 != null) {
                    // The position is looked up at tap time in the adapter's current flat list,
                    // because expanding or collapsing other nodes shifts positions after this row
                    // was bound.
                    int adapterPosition = adapter1.getData().indexOf(data);
                    adapter1.expandOrCollapse(adapterPosition, false, true, null);
                    // Rebinding this row makes convert run again, which redraws the arrow for the
                    // new expanded state.
                    adapter1.notifyItemChanged(adapterPosition);
                }
            });
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        super.onClick(helper, view, data, position);
        Level1ExpandNode node = (Level1ExpandNode) data;
        // Taps on the heading-less report row are ignored here; its action sits on the page-number
        // view.
        if (node.heading != null) {
            if (listener != null) {
                listener.onNodeClick(data);
            }
        }
    }
}
