/*
 * Editable placeholder row, view type 2, one level below its parent; it never has children, and
 * its name stays null until set.
 */
package com.dormenix.readingtags;

import java.util.Collections;
import java.util.List;

public class NewTagNode extends TreeNode {
    public static final int TYPE_NEW = 2;
    public String name;

    public NewTagNode(TreeNode parent) {
        super(TYPE_NEW);
        setParentNode(parent);
        level = parent.level + 1;
    }

    @Override
    public List<TreeNode> getChildren() {
        return Collections.emptyList();
    }

    @Override
    public String getName() {
        return name;
    }
}
