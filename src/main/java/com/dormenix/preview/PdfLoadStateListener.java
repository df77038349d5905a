/*
 * Forwards PDF load events to the fragment. Each loaded page is marked; then it is used to flush
 * the fragment's pending pages, or recorded in loadedPages when none are pending. When the visible
 * page loads and the fragment reports ready, the title is set to a decoded constant. Detected
 * titles are ignored.
 */
package com.dormenix.preview;

import com.dormenix.model.api.RegionLayout;
import com.dormenix.pdf2html.PDFWidget;

class PdfLoadStateListener implements PDFWidget.OnLoadStateListener {

    final PDFPreviewFragment pdfPreviewFragment;

    PdfLoadStateListener(PDFPreviewFragment pdfPreviewFragment) {
        this.pdfPreviewFragment = pdfPreviewFragment;
    }

    @Override
    public void onPageLoaded(int page) {
        pdfPreviewFragment.markPageLoaded();
        if (!pdfPreviewFragment.pendingPages.isEmpty()) {
            pdfPreviewFragment.pdfController.flushPendingPages(pdfPreviewFragment.pendingPages, page);
        } else {
            pdfPreviewFragment.loadedPages.add(page);
        }
    }


    @Override
    public void onDetectedTitle(String title) {
    }

    @Override
    public void onVisiblePageLoaded() {
        if (pdfPreviewFragment.isReadyToShow()) {
            pdfPreviewFragment.setTitle(RegionLayout.xorDecode(""));
        }
    }
}
