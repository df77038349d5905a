/*
 * Leaf wrapper for a page-jump entry. Construction sets the entry's level to 2, which
 * SkipNodeProvider indents deeper. It shares view type 3 with SkipExpandNode.
 */
package com.dormenix.catalogue;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class SkipNode extends BaseNode {
    public static final int ITEM_TYPE = 3;

    public SkipData skipData;

    public SkipNode(SkipData skipData) {
        this.skipData = skipData;
        // This changes the object that was passed in, so a SkipData shared with a SkipExpandNode
        // also reads as level 2. A null argument throws NullPointerException.
        this.skipData.level = 2;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
