/*
 * Operations row holders call on their adapter: the shared selection set, the new-child lifecycle,
 * expanding and collapsing, and click and long-click reports.
 */
package com.dormenix.readingtags;

import android.view.View;

import java.util.Set;

public interface TreeCallbacks {

    Set<CategoryNode> getSelectedNodes();

    void addSelected(CategoryNode node);

    void removeSelected(CategoryNode node);

    void addNewChild(TreeNode node);

    void cancelNewChild(NewTagNode node);

    void onNewChildNamed(NewTagNode node);

    void toggleExpand(TreeNode node);

    void onItemClick(TreeNode node, View clickView);

    boolean onItemLongClick(TreeNode node, View clickView);
}
