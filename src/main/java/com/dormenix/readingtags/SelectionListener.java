/*
 * Callback that receives the whole set of selected category nodes when the selection changes.
 */
package com.dormenix.readingtags;

import java.util.Set;

public interface SelectionListener {
    void onSelectionChanged(Set<CategoryNode> selectedNodes);
}
