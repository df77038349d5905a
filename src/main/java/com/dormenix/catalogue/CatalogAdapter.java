/*
 * Tree adapter for a catalogue list. Three providers draw top-level heading rows, sub-heading rows
 * and page-jump rows, and getItemType maps each node class to a provider's view type.
 * SkipExpandNode and SkipNode both report type 3, so both are drawn by SkipNodeProvider. The same
 * listener is passed to every provider.
 */
package com.dormenix.catalogue;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class CatalogAdapter extends BaseNodeAdapter {
    public CatalogAdapter(CatalogListener listener) {
        addItemProvider(new Level1NodeProvider(listener));
        addItemProvider(new Level2NodeProvider(listener));
        addItemProvider(new SkipNodeProvider(listener));
    }

    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof Level1ExpandNode) {
            return Level1ExpandNode.ITEM_TYPE;
        } else if (node instanceof Level2Node) {
            return Level2Node.ITEM_TYPE;
        } else if (node instanceof SkipExpandNode) {
            return SkipExpandNode.ITEM_TYPE;
        } else if (node instanceof SkipNode) {
            return SkipNode.ITEM_TYPE;
        }
        // Any other node class gets -1, which matches none of the registered providers.
        return -1;
    }
}
