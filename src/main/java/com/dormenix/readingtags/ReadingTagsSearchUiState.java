/*
 * This immutable holder pairs a search query with the tree nodes found for it, and the dialog
 * expects the first node to be a RootNode.
 */
package com.dormenix.readingtags;

import java.util.List;

public class ReadingTagsSearchUiState {
    public final String query;
    public final List<TreeNode> results;

    public ReadingTagsSearchUiState(String query, List<TreeNode> results) {
        this.query = query;
        this.results = results;
    }
}
