/*
 * Turns a tree of TreeNode objects into a flat RecyclerView list, with optional header views
 * before the node rows and footer views after them. visibleNodes holds the node rows now shown, in
 * depth-first order, and a row's adapter position is the header count plus its index there.
 * Expand, collapse, insert and remove operations edit visibleNodes and send the matching range
 * notification with that offset. Holders call back through TreeCallbacks to toggle expansion, open
 * a NewTagNode row, report clicks and edit the selection set. Subclasses supply node holders
 * through createNodeViewHolder and bindViewHolder.
 */
package com.dormenix.readingtags;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import strings.ChildStringDecoder;
import strings.NodeStringDecoder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseTreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements TreeCallbacks {
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private static final int TYPE_HEADER = -1;
    private static final int TYPE_FOOTER = -2;
    /**
     * Each expanded node is followed directly by its visible descendants; an index here plus
     * headerCount() gives the adapter position.
     */
    private final List<TreeNode> visibleNodes = new ArrayList<>();
    /**
     * Filled by the constructor, edited through addSelected and removeSelected, and handed out as
     * is by getSelectedNodes.
     */
    private final Set<CategoryNode> selectedNodes = new HashSet<>();
    /**
     * The NewTagNode row opened by addNewChild that is not yet cancelled or replaced, or null.
     */
    private NewTagNode pendingNode;
    private ViewBinder<TreeNode> itemClickListener;
    private ItemLongClickListener<TreeNode> itemLongClickListener;
    private NewChildListener childListener;

    public BaseTreeAdapter(ArrayList<CategoryNode> checkedNodes) {
        if (checkedNodes != null && !checkedNodes.isEmpty())
            selectedNodes.addAll(checkedNodes);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Headers and footers share one empty full-width container holder, and the actual View is
        // attached at bind time.
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            return new WrapperViewHolder(container);
        }
        return createNodeViewHolder(parent, viewType);
    }

    protected abstract RecyclerView.ViewHolder createNodeViewHolder(@NonNull ViewGroup parent,
                                                                    int viewType);

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            ((WrapperViewHolder) holder).setContentView(headerAt(position));
        } else if (type == TYPE_FOOTER) {
            ((WrapperViewHolder) holder).setContentView(footerAt(position));
        } else {
            // With 2 headers, position 2 binds visibleNodes.get(0).
            int nodeIndex = position - headerCount();
            bindViewHolder(holder, visibleNodes.get(nodeIndex));
        }
    }

    protected abstract void bindViewHolder(RecyclerView.ViewHolder holder, TreeNode node);

    @Override
    public int getItemCount() {
        // With 1 header, 3 nodes and 2 footers this gives 6.
        int count = visibleNodes.size();
        return count == 0 ? headerCount() + footerCount() :
                headerCount() + count + footerCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = headerCount();
        // Positions [0, h) are headers, [h, h + n) nodes, the rest footers; with h = 1 and n = 3,
        // position 0 is a header, 1 to 3 are nodes 0 to 2, and 4 on are footers.
        if (position < headerCount) {
            return TYPE_HEADER;
        }

        int totalNodes = visibleNodes.size();
        if (position < headerCount + totalNodes) {
            return visibleNodes.get(position - headerCount).getItemViewType();
        }

        return TYPE_FOOTER;
    }

    /**
     * Rebuilds the rows from the given top-level nodes, opening each expanded root and, through
     * expandNode's recursion, its expanded descendants, then redraws the whole list.
     */
    public void setItems(List<TreeNode> nodes) {
        visibleNodes.clear();

        for (TreeNode rootNode : nodes) {
            visibleNodes.add(rootNode);
            if (rootNode.isExpanded()) {
                expandNode(rootNode, false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Inserts node's children right after it, then recurses into children that are already
     * expanded; each recursive call inserts directly after that child, which gives depth-first
     * order: with A expanded over B and C, and B over D, the list goes from [A] to [A, B, C] to
     * [A, B, D, C]. A node that is not shown or has no children is left untouched, its flag
     * included.
     */
    private void expandNode(TreeNode node, boolean fromClick) {
        int index = visibleNodes.indexOf(node);
        if (index == -1 || node.getChildren().isEmpty())
            return;
        int headerCount = headerCount();
        node.setExpanded(true);
        // Only a user toggle refreshes the node's own row, so its holder redraws the expanded
        // state.
        if (fromClick)
            notifyItemChanged(headerCount + index);

        visibleNodes.addAll(index + 1, node.getChildren());
        notifyItemRangeInserted(headerCount + index + 1, node.getChildren().size());
        for (TreeNode child : node.getChildren()) {
            if (child.isExpanded()) {
                expandNode(child, fromClick);
            }
        }
    }

    private void collapseNode(TreeNode node) {
        int index = visibleNodes.indexOf(node);
        if (index == -1 || node.getChildren().isEmpty())
            return;
        int headerCount = headerCount();
        // countVisibleDescendants gives 0 for a collapsed node, so both counts must run before
        // setExpanded(false).
        visibleNodes.subList(index + 1, index + 1 + countVisibleDescendants(node)).clear();
        notifyItemRangeRemoved(headerCount + index + 1, countVisibleDescendants(node));
        node.setExpanded(false);
        notifyItemChanged(headerCount + index);
    }

    /**
     * Children plus, recursively, the rows under each expanded child: 2 children, one expanded
     * over 3 leaves, gives 2 + 3 = 5.
     */
    private int countVisibleDescendants(TreeNode node) {
        if (!node.isExpanded()) return 0;
        int count = node.getChildren().size();
        for (TreeNode child : node.getChildren()) {
            if (child.isExpanded()) {
                count += countVisibleDescendants(child);
            }
        }
        return count;
    }

    /**
     * index is a node-list index without the header offset, as onNewChildNamed reports. Nodes
     * without a parent and an index past the end are ignored, and it throws when oldNode's
     * presence in the parent disagrees with whether it is shown at index.
     */
    public void replaceNode(int index, TreeNode oldNode, TreeNode newNode) {
        if (oldNode.getParentNode() == null ||
                index > visibleNodes.size()) {
            return;
        }
        TreeNode parent = oldNode.getParentNode();
        int indexInParent = parent.getChildren().indexOf(oldNode);
        // When the parent already holds newNode, oldNode's row is removed instead of adding a
        // duplicate.
        boolean needsDelete = parent.getChildren().contains(newNode);
        if (index >= visibleNodes.size() || visibleNodes.get(index) != oldNode) {
            // oldNode isn't shown at index, so it must not be in the tree either;
            // newNode is added unless the parent already holds it.
            if (indexInParent != -1) {
                throw new IllegalArgumentException(NodeStringDecoder.decode(""));
            } else if (!needsDelete) {
                newNode.level = oldNode.level;
                newNode.setParentNode(parent);
                parent.getChildren().add(newNode);
                visibleNodes.add(index, newNode);
                notifyItemInserted(headerCount() + index);
            }
        } else {
            if (indexInParent == -1) {
                throw new IllegalArgumentException(ChildStringDecoder.decode(""));
            }

            int headerCount = headerCount();
            if (needsDelete) {
                // The new node is exists in the tree.
                // Perform a delete operation.
                parent.getChildren().remove(indexInParent);
                visibleNodes.remove(index);
                notifyItemRemoved(headerCount + index);
            } else {
                // newNode inherits oldNode's level and parent and takes the same slot in both
                // lists, so only that row changes.
                newNode.level = oldNode.level;
                newNode.setParentNode(parent);
                parent.getChildren().set(indexInParent, newNode);
                visibleNodes.set(index, newNode);
                notifyItemChanged(headerCount + index);
            }

            // remove pendingNode.
            if (oldNode == pendingNode) {
                pendingNode = null;
            }
        }
    }

    public void addHeader(View view) {
        if (!headerViews.contains(view)) {
            headerViews.add(view);
            // Headers come first, so the new header sits at the last header slot; a view added
            // before is ignored.
            notifyItemInserted(headerViews.size() - 1);
        }
    }

    public void addFooter(View view) {
        if (!footerViews.contains(view)) {
            footerViews.add(view);
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void removeHeaders() {
        if (headerViews.isEmpty()) return;
        int count = headerViews.size();
        headerViews.clear();
        notifyItemRangeRemoved(0, count);
    }

    public void removeFooters() {
        if (footerViews.isEmpty()) return;
        int count = footerViews.size();
        footerViews.clear();
        int totalNodes = visibleNodes.size();
        notifyItemRangeRemoved(headerCount() + totalNodes, count);
    }

    private int headerCount() {
        return headerViews.size();
    }

    private int footerCount() {
        return footerViews.size();
    }

    private View headerAt(int position) {
        return headerViews.get(position);
    }

    private View footerAt(int position) {
        int headerCount = headerCount();
        int totalNodes = visibleNodes.size();
        int footerStart = headerCount + totalNodes;
        // With 1 header and 3 nodes footers start at 4, so position 5 is footer 1.
        return footerViews.get(position - footerStart);
    }

    public void setItemClickListener(ViewBinder<TreeNode> listener) {
        itemClickListener = listener;
    }

    public void setItemLongClickListener(ItemLongClickListener<TreeNode> listener) {
        itemLongClickListener = listener;
    }

    public void setChildListener(NewChildListener listener) {
        childListener = listener;
    }

    /**
     * position is a node-list index; an empty list gives null, and any other out-of-range index
     * makes List.get throw.
     */
    public TreeNode getNode(int position) {
        return visibleNodes.isEmpty() ? null : visibleNodes.get(position);
    }

    /**
     * position must hold node itself or this throws, and nodes without a parent stay. Visible
     * descendants go first while they still follow position, then the row, then the node leaves
     * its parent, and a parent left empty is marked collapsed and refreshed.
     */
    public void removeNode(TreeNode node, int position) {
        if (visibleNodes.get(position) != node) {
            throw new IllegalArgumentException(NodeStringDecoder.decode(""));
        }
        TreeNode parent = node.getParentNode();
        if (parent == null) return;
        // Notify subtree removed
        int headerCount = headerCount();
        int childCount = countVisibleDescendants(node);
        if (childCount != 0) {
            visibleNodes.subList(position + 1, position + 1 +
                    childCount).clear();
            notifyItemRangeRemoved(headerCount + position + 1, childCount);
        }
        // Notify itemView removed
        visibleNodes.remove(position);
        notifyItemRemoved(headerCount + position);
        // Update parent
        parent.getChildren().remove(node);
        if (parent.getChildren().isEmpty()) {
            parent.setExpanded(false);
            notifyItemChanged(headerCount + visibleNodes.indexOf(parent));
        }
    }

    @Override
    public void toggleExpand(TreeNode node) {
        if (node.isExpanded()) {
            collapseNode(node);
        } else {
            expandNode(node, true);
        }
    }

    /**
     * Opens an editable NewTagNode row as node's last child, one at a time: asking again for the
     * same parent only makes sure it is expanded, while another parent first drops the old row
     * from the list and its parent, collapsing and refreshing that parent if it is left empty.
     */
    @Override
    public void addNewChild(TreeNode node) {
        int headerCount = headerCount();
        if (pendingNode != null && pendingNode.getParentNode() != null) {
            if (pendingNode.getParentNode() == node) {
                if (!node.isExpanded()) {
                    toggleExpand(node);
                }
                return;
            }

            // Remove pending node
            int index = visibleNodes.indexOf(pendingNode);
            if (index != -1) {
                visibleNodes.remove(index);
                notifyItemRemoved(index + headerCount);
            }
            TreeNode parent = pendingNode.getParentNode();
            parent.getChildren().remove(pendingNode);
            // Update parent
            if (parent.getChildren().isEmpty()) {
                parent.setExpanded(false);
                int indexOfPendingParent = visibleNodes.indexOf(parent);
                if (indexOfPendingParent != -1)
                    notifyItemChanged(indexOfPendingParent + headerCount);
            }
            pendingNode = null;
        }

        // Only RootNode and CategoryNode take the child; for any other node nothing changes and
        // pendingNode stays null.
        NewTagNode child = new NewTagNode(node);
        if (node instanceof RootNode) {
            RootNode rootNode = (RootNode) node;
            rootNode.addChild(child);
        } else if (node instanceof CategoryNode){
            CategoryNode categoryNode = (CategoryNode) node;
            categoryNode.addChildren(child);
        } else {
            return;
        }
        // Expanding a collapsed parent inserts all its children, the new one included; an expanded
        // parent needs only the new row.
        if (!node.isExpanded()) {
            toggleExpand(node);
        } else {
            int index = visibleNodes.indexOf(node);
            if (index != -1) {
                // The descendant count already includes the new child,
                // so this is the position right after the last descendant.
                index += countVisibleDescendants(node);
                // Node at 3 with rows 4 and 5 below it: the count is now 3, so the new row goes to
                // 6.
                visibleNodes.add(index, child);
                notifyItemInserted(index + headerCount);
            }
        }
        pendingNode = child;
    }

    @Override
    public void cancelNewChild(NewTagNode child) {
        // Remove new item view.
        int index = visibleNodes.indexOf(child);
        if (index != -1) {
            visibleNodes.remove(index);
            notifyItemRemoved(index + headerCount());
        }

        // Remove child from its parent.
        TreeNode parent = child.getParentNode();
        if (parent.getChildren().remove(child)) {

            if (parent.getChildren().isEmpty()) {
                int headerCount = headerCount();
                int indexOfParent = visibleNodes.indexOf(parent);
                if (indexOfParent != -1) {
                    notifyItemChanged(indexOfParent + headerCount);
                }
            }
        }

        pendingNode = null;
    }

    /**
     * indexOfChild is -1 when the row is not shown.
     */
    @Override
    public void onNewChildNamed(NewTagNode child) {
        if (childListener != null) {
            int indexOfChild = visibleNodes.indexOf(child);
            childListener.onNewChildAdded(child, indexOfChild);
        }
    }

    @Override
    public void onItemClick(TreeNode node, View clickView) {
        if (itemClickListener != null)
            itemClickListener.bind(node, clickView);
    }

    @Override
    public boolean onItemLongClick(TreeNode node, View clickView) {
        // Returns false without a listener, so the long click is not consumed.
        if (itemLongClickListener != null) {
            int index = visibleNodes.indexOf(node);
            return itemLongClickListener.onItemLongClick(node, clickView, index);
        }
        return false;
    }

    @Override
    public Set<CategoryNode> getSelectedNodes() {
        // The adapter's own set, so changes made by callers affect it.
        return selectedNodes;
    }

    @Override
    public void addSelected(CategoryNode node) {
        selectedNodes.add(node);
    }

    @Override
    public void removeSelected(CategoryNode node) {
        selectedNodes.remove(node);
    }
}
