package com.dormenix.readingtags;

import java.util.List;

public abstract class TreeNode {
    private final int itemViewType;
    private TreeNode parentNode;
    private boolean isExpanded;
    public int level;

    public TreeNode(int itemViewType) {
        this.itemViewType = itemViewType;
        this.isExpanded = false;
    }

    public int getItemViewType() {
        return itemViewType;
    }

    public void setParentNode(TreeNode parentNode) {
        this.parentNode = parentNode;
    }

    public TreeNode getParentNode() {
        return parentNode;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    /**
     * This just toggles the isExpanded flag of the node.
     * Perform operation on the whole tree should use BaseTreeAdapter.toggleExpand method.
     * @param isExpanded value to set
     */
    public void setExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    public void updateLevel(int level) {
        this.level = level;
        if (!getChildren().isEmpty()) {
            for (TreeNode child : getChildren()) {
                child.updateLevel(level + 1);
            }
        }
    }

    public abstract List<TreeNode> getChildren();

    public abstract String getName();
}
