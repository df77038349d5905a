/*
 * Captures the ten arguments of a preview load when it is built and passes them, unchanged, to
 * PDFPreviewFragment.loadPreview when run. A load can therefore be handed to a handler or executor
 * and performed later. All fields are final, so the later call sees exactly the values given here,
 * including the same Rect object.
 */
package com.dormenix.preview;

import android.graphics.Rect;

class DeferredLoadRunnable implements Runnable {

    final PDFPreviewFragment pdfPreviewFragment;
    final String filePath;
    final String fileName;
    final Rect bounds;
    final String query;
    final int pageIndex;
    final boolean reflow;
    final String label;
    final String color;
    final String mode;
    final String extra;

    DeferredLoadRunnable(PDFPreviewFragment pdfPreviewFragment, String filePath, String fileName, Rect bounds, String query, int pageIndex, boolean reflow, String label, String color, String mode, String extra) {
        this.pdfPreviewFragment = pdfPreviewFragment;
        this.filePath = filePath;
        this.fileName = fileName;
        this.bounds = bounds;
        this.query = query;
        this.pageIndex = pageIndex;
        this.reflow = reflow;
        this.label = label;
        this.color = color;
        this.mode = mode;
        this.extra = extra;
    }

    @Override
    public void run() {
        pdfPreviewFragment.loadPreview(filePath, fileName, bounds, query, pageIndex, reflow, label, color, mode, extra);
    }
}
