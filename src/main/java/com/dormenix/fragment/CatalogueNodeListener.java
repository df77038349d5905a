package com.dormenix.fragment;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.dormenix.catalogue.CatalogListener;
import com.dormenix.catalogue.Level1ExpandNode;
import com.dormenix.catalogue.Level2Node;
import com.dormenix.catalogue.SkipExpandNode;
import com.dormenix.catalogue.SkipNode;
import com.dormenix.pdf2html.CatalogModel;

/**
 * A tap on a heading goes to it, a tap on the skip row back to where the reader left off; either closes the catalogue.
 */
class CatalogueNodeListener implements CatalogListener {
    final CatalogueListFragment owner;

    CatalogueNodeListener(CatalogueListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onNodeClick(BaseNode node) {
        if (owner.listener == null) {
            return;
        }
        CatalogModel.HeadingModel heading = null;
        if (node instanceof Level1ExpandNode) {
            heading = ((Level1ExpandNode) node).heading;
        } else if (node instanceof Level2Node) {
            heading = ((Level2Node) node).heading;
        }
        if (heading != null) {
            owner.listener.onHeadingSelected(heading);
        } else if (node instanceof SkipNode) {
            owner.listener.onSkipSelected(((SkipNode) node).skipData);
        } else if (node instanceof SkipExpandNode) {
            owner.listener.onSkipSelected(((SkipExpandNode) node).skipData);
        } else {
            return;
        }
        if (owner.getParentFragment() instanceof CatalogueDialogFragment) {
            ((CatalogueDialogFragment) owner.getParentFragment()).dismissAllowingStateLoss();
        }
    }

    @Override
    public void onReportClick() {
        if (owner.getParentFragment() instanceof CatalogueDialogFragment) {
            ((CatalogueDialogFragment) owner.getParentFragment()).showReportDialog();
        }
    }
}
