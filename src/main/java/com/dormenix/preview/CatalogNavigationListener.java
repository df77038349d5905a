/*
 * Routes selections from the reader's catalogue panel into the owning PDFPreviewFragment. A
 * heading moves either the reflow view or the PDF view, depending on the owner's viewMode. A skip
 * entry restores the last reflow location, and a note jumps to its first highlight page. Each
 * handler reads the owner's fields at call time and does nothing when the needed input or view is
 * absent or the mode does not match.
 */
package com.dormenix.preview;

import com.dormenix.catalogue.SkipData;
import com.dormenix.database.note.HighlightEncodeGroup;
import com.dormenix.database.note.NoteData;
import com.dormenix.fragment.ReaderActionListener;
import com.dormenix.pdf2html.CatalogModel;
import com.dormenix.utilities.EventTracker;

import java.util.List;

class CatalogNavigationListener implements ReaderActionListener {
    final PDFPreviewFragment owner;

    CatalogNavigationListener(PDFPreviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onHeadingSelected(CatalogModel.HeadingModel model) {
        // Mode 1 with a reflow view locates the element by page and id. Every other case falls
        // through, and only mode 0 with a PDF view zooms into the heading's rectangle.
        if (owner.reflowView != null && owner.viewMode == 1) {
            owner.reflowView.locateElement(model.pageNo, model.id);
        } else {
            if (owner.pdfView == null || owner.viewMode != 0) {
                return;
            }
            owner.pdfView.zoomInSpecifiedRegion(model.pageNo, model.toRect());
        }
    }

    @Override
    public void onSkipSelected(SkipData data) {
        if (data != null && owner.viewMode == 1) {
            owner.reflowView.restoreLastLocation();
            // After the restore, both saved-location fields are set to -1.
            owner.savedLocationPage = -1;
            owner.savedLocationIndex = -1;
            EventTracker.getInstance().trackRestoreLastLocation();
        }
    }

    @Override
    public void onNoteSelected(NoteData data) {
        if (data == null) {
            return;
        }

        List<HighlightEncodeGroup> groups = data.getHighlightEncodeGroups();
        if (groups.isEmpty()) {
            return;
        }

        // Only the first group's page is used, so a note with several groups opens on the page of
        // groups.get(0).
        int page = groups.get(0).page;
        if (owner.reflowView != null) {
            owner.reflowView.locateHighlightMark(page, data.highlightId);
        }
    }
}
