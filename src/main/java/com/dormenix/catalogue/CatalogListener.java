package com.dormenix.catalogue;

import com.chad.library.adapter.base.entity.node.BaseNode;

/**
 * Callbacks from catalogue rows: a row tap passes its node, and the report row has its own
 * callback.
 */
public interface CatalogListener {
    void onNodeClick(BaseNode node);

    void onReportClick();
}
