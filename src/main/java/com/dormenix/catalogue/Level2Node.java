/*
 * Leaf catalogue node for headings below the top level. It holds an optional heading and never has
 * children; Level2NodeProvider indents it by the heading's level.
 */
package com.dormenix.catalogue;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.dormenix.pdf2html.CatalogModel;

import java.util.List;

public class Level2Node extends BaseNode {
    public CatalogModel.HeadingModel heading;

    public Level2Node() {

    }

    public Level2Node(CatalogModel.HeadingModel heading) {
        this.heading = heading;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // Returning null children marks the node as a leaf, so it never expands.
        return null;
    }


    public static final int ITEM_TYPE = 2;
}
