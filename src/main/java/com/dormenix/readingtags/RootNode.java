/*
 * Top-level tree node, view type 0, that keeps its own children list, appended in order by
 * addChild, and has an empty name.
 */
package com.dormenix.readingtags;

import java.util.ArrayList;
import java.util.List;

public class RootNode extends TreeNode {
    private final List<TreeNode> children = new ArrayList<>();
    public static final int TYPE_ROOT = 0;

    public RootNode() {
        super(TYPE_ROOT);
    }

    public void addChild(TreeNode child) {
        children.add(child);
    }

    @Override
    public List<TreeNode> getChildren() {
        return children;
    }

    @Override
    public String getName() {
        return "";
    }
}
