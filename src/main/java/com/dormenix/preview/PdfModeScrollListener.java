/*
 * Handles scroll, click and scroll-state events from the PDF widget while the fragment is in view
 * mode 0, and writes the reading position into the fragment and its readingData. The work is
 * posted to the fragment's handler, so fields change on that handler's thread in event order.
 * Downward user scrolls show the settings panel and controls, and upward ones hide them;
 * settingsShown and lastScrollY persist on the fragment between events.
 */
package com.dormenix.preview;

import com.dormenix.aichat.SpanTextUtils;
import com.dormenix.pdf2html.PDFWidget;

// Listener for PDF mode
class PdfModeScrollListener implements PDFWidget.OnScrollListener {
    final PDFPreviewFragment pdfPreviewFragment;
    PdfModeScrollListener(PDFPreviewFragment pdfPreviewFragment) {
        this.pdfPreviewFragment = pdfPreviewFragment;
    }
    @Override
    public void updateLastReadingPosition(int page, int offset) {
    }
    @Override
    public void onPageScroll(int page, int offset, int pageHeight, int pageCount, boolean isUserInteraction) {
        // Checked before posting, so events from another mode are dropped at once.
        if (pdfPreviewFragment.viewMode != 0)
            return;
        pdfPreviewFragment.handler.post(() -> {
            // Checked again inside the post because the fragment's state can change between the
            // event and the run.
            if (!pdfPreviewFragment.isReady()) {
                return;
            }
            // The widget's page is zero-based while stored progress is one-based; for example,
            // page 2 is saved as 3.
            pdfPreviewFragment.currentPage = page + 1;
            pdfPreviewFragment.pageOffset = offset;
            pdfPreviewFragment.readingData.readProgress = pdfPreviewFragment.currentPage;
            pdfPreviewFragment.readingData.previewPageOffset = pdfPreviewFragment.pageOffset;

            int currentY;

            // The ratio is -offset / pageHeight, so offset -300 with pageHeight 1200 gives 0.25. A
            // positive offset clamps to 0, and a zero height skips the division and stores a
            // decoded constant as readPoint.
            if (pageHeight != 0) {
                if (offset > 0) {
                    pdfPreviewFragment.pageOffsetRatio = 0;
                } else {
                    pdfPreviewFragment.pageOffsetRatio = -offset * 1.f / pageHeight;
                }
                pdfPreviewFragment.readingData.readPoint = String.valueOf(pdfPreviewFragment.pageOffsetRatio);
            } else {
                pdfPreviewFragment.pageOffsetRatio = 0;
                pdfPreviewFragment.readingData.readPoint = SpanTextUtils.decode("");
            }


            pdfPreviewFragment.updatePageNumber(pageCount + 1);

            boolean dirty = false;
            // A running pixel position that uses the current page's height for all earlier pages;
            // for example, page 2, height 1200 and offset -300 give 2700.
            currentY = page * pageHeight - offset;
            if (isUserInteraction) {
                int dy = currentY - pdfPreviewFragment.lastScrollY;
                // A change of more than 5 pixels is needed in either direction, so small movements
                // leave the panel as it is. settingsShown keeps show and hide from repeating.
                if (dy > 5 && !pdfPreviewFragment.settingsShown) {
                    pdfPreviewFragment.settingsController.showSettings(pdfPreviewFragment.getChildFragmentManager());
                    // Both branches cast getActivity() to PDFPreviewActivity, and the returned
                    // boolean decides whether applySystemBars runs below.
                    dirty = ((PDFPreviewActivity) pdfPreviewFragment.getActivity()).showControls();
                    pdfPreviewFragment.settingsShown = true;
                } else if (dy < -5 && pdfPreviewFragment.settingsShown) {
                    pdfPreviewFragment.settingsController.hideSettings();
                    dirty = ((PDFPreviewActivity) pdfPreviewFragment.getActivity()).hideControls();
                    pdfPreviewFragment.settingsShown = false;
                }
            }
            if (dirty) {
                pdfPreviewFragment.applySystemBars();
            }
            // Updated on every event that passes the ready check, including non-user scrolls, so
            // the next dy is measured from the latest position.
            pdfPreviewFragment.lastScrollY = currentY;
        });
    }

    @Override
    public void onPageClick() {
        pdfPreviewFragment.handler.post(() -> {
            // Captured before dismissPopups closes it, so a tap that only closes a popup does not
            // also count as a blank tap.
            boolean popupShowing = pdfPreviewFragment.popup != null && pdfPreviewFragment.popup.isShowing();
            pdfPreviewFragment.dismissPopups();
            pdfPreviewFragment.pdfView.removeSelectedStyle();
            if (!popupShowing) {
                pdfPreviewFragment.onBlankTap();
            }
        });
    }

    @Override
    public void onScrollStateChanged(int newState) {
        // In state 0, an open popup is dismissed on the handler, with a fresh null check because
        // the popup can be cleared before the post runs; state 1 hides the bottom bar.
        if (newState == 0 && pdfPreviewFragment.popup != null && pdfPreviewFragment.popup.isShowing()) {
            pdfPreviewFragment.handler.post(() -> {
                if (pdfPreviewFragment.popup != null) {
                    pdfPreviewFragment.popup.dismiss();
                }
            });
        }

        if (newState == 1) {
            pdfPreviewFragment.setBottomBarVisible(false);
        }
    }
}
