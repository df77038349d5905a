/*
 * Relays PDF widget events to its PDFPreviewFragment. The events are a request to show a region of
 * the original page and the opening or closing of the details dialog. Most UI work is posted to
 * the fragment's handler.
 */
package com.dormenix.preview;

import android.graphics.Rect;

import com.dormenix.pdf2html.PDFWidget;

class PdfWidgetStateListener implements PDFWidget.OnStateChangeListener {
    final PDFPreviewFragment fragment;

    PdfWidgetStateListener(PDFPreviewFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void showOrigin(String pageIndex, String left, String top, String width, String height) {
        fragment.handler.post(() -> {
            int page = Integer.parseInt(pageIndex) - 1;
            int cleft, cright, ctop, cbottom;
            cleft = Integer.parseInt(left);
            cright = Integer.parseInt(width) + cleft;
            ctop = Integer.parseInt(top);
            cbottom = Integer.parseInt(height) + ctop;
            Rect rectF = new Rect(cleft, ctop, cright, cbottom);
            fragment.setControlsVisible(false, true);
            fragment.pdfView.zoomInSpecifiedRegion(String.valueOf(page), rectF);
            fragment.hasZoomedRegion = true;

        });
    }

    @Override
    public void onDetailsDialogChange(boolean isShow) {
        fragment.detailsVisible = isShow;
        if (!fragment.released) {
            if (isShow)
                fragment.handler.post(() -> fragment.detailsDialog.show(fragment.getChildFragmentManager()));
            else
                fragment.handler.post(() -> fragment.detailsDialog.dismiss());
            PDFPreviewActivity currentActivity = (PDFPreviewActivity) fragment.getActivity();
            if (currentActivity != null)
                currentActivity.runOnUiThread(currentActivity::toggleControls);
        }
    }
}
