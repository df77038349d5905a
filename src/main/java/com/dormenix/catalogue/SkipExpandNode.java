/*
 * Expandable-type wrapper for a page-jump entry that never has children. Unlike SkipNode it leaves
 * SkipData.level as given, so with the default of 1 it gets the smaller indent.
 */
package com.dormenix.catalogue;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class SkipExpandNode extends BaseExpandNode {
    public static final int ITEM_TYPE = 3;

    public SkipData skipData;

    public SkipExpandNode(SkipData skipData) {
        this.skipData = skipData;
    }
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
