/*
 * Top-level catalogue node that can expand. It holds an optional heading and a list of children
 * built up through addChild. A null heading marks the row that Level1NodeProvider draws as the
 * report entry.
 */
package com.dormenix.catalogue;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.dormenix.pdf2html.CatalogModel;

import java.util.ArrayList;
import java.util.List;

public class Level1ExpandNode extends BaseExpandNode {
    public CatalogModel.HeadingModel heading;

    public Level1ExpandNode() {

    }

    public Level1ExpandNode(CatalogModel.HeadingModel heading) {
        this.heading = heading;
    }

    /**
     * getChildNode returns this list itself, so it is never null. It is empty until addChild is
     * called.
     */
    List<BaseNode> children = new ArrayList<>();

    @Override
    public List<BaseNode> getChildNode() {
        return children;
    }

    public void addChild(BaseNode node) {
        children.add(node);
    }

    public static final int ITEM_TYPE = 1;
}
