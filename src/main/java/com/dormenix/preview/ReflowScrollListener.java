/*
 * Handles scroll, click and scroll-state events from the reflow widget while the fragment is in
 * view mode 1, in the same way as the PDF-mode listener, with three differences. It records the
 * last reading position, it does not check isReady before writing, and it toggles the settings
 * panel only when the activity is a PDFPreviewActivity and a tagged fragment is absent or hidden.
 * Scroll and click work is posted to the fragment's handler.
 */
package com.dormenix.preview;

import androidx.fragment.app.Fragment;

import com.dormenix.database.config.ConfigDao;
import com.dormenix.model.api.SignInUrlResponse;
import com.dormenix.pdf2html.PDFWidget;

// Listener for Reflow mode
class ReflowScrollListener implements PDFWidget.OnScrollListener {
    final PDFPreviewFragment pdfPreviewFragment;
    ReflowScrollListener(PDFPreviewFragment pdfPreviewFragment) {
        this.pdfPreviewFragment = pdfPreviewFragment;
    }
    @Override
    public void updateLastReadingPosition(int page, int offset) {
        // Stored on the fragment directly on the caller's thread, unlike the posted scroll
        // updates.
        pdfPreviewFragment.lastReadPage = page;
        pdfPreviewFragment.lastReadOffset = offset;
    }
    @Override
    public void onPageScroll(int page, int offset, int pageHeight, int pageCount, boolean isUserInteraction) {
        // Events outside view mode 1 are dropped before anything is posted.
        if (pdfPreviewFragment.viewMode != 1) {
            return;
        }
        pdfPreviewFragment.handler.post(() -> {
            // The zero-based page becomes one-based progress; for example, page 0 is saved as 1.
            pdfPreviewFragment.currentPage = page + 1;
            pdfPreviewFragment.pageOffset = offset;
            pdfPreviewFragment.readingData.readProgress = pdfPreviewFragment.currentPage;
            pdfPreviewFragment.readingData.previewPageOffset = pdfPreviewFragment.pageOffset;

            int currentY;

            // The ratio is -offset / pageHeight, so offset -600 with height 1200 gives 0.5.
            // Positive offsets clamp to 0, and a zero height skips the division and stores a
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
                pdfPreviewFragment.readingData.readPoint = ConfigDao.decodeString("");
            }

            boolean dirty = false;
            // The page number is updated before the activity check, so it changes even when the
            // host is another activity.
            pdfPreviewFragment.updatePageNumber(pageCount + 1);
            // The casts below need this activity type; returning here also leaves lastScrollY
            // unchanged.
            if (!(pdfPreviewFragment.getActivity() instanceof PDFPreviewActivity)) {
                return;
            }
            // For example, page 3, height 1000 and offset -250 give 3250; dy is this value minus
            // the previous one.
            currentY = page * pageHeight - offset;
            int dy = currentY - pdfPreviewFragment.lastScrollY;
            Fragment topFragment = pdfPreviewFragment.requireActivity().getSupportFragmentManager().findFragmentByTag(SignInUrlResponse.xorDecode(""));
            // While the tagged fragment is shown, scrolling never toggles the settings panel or
            // the controls.
            if (topFragment == null || topFragment.isHidden()) {
                if (isUserInteraction) {
                    // A change of more than 5 pixels down shows the panel and more than 5 up hides
                    // it; settingsShown prevents repeats.
                    if (dy > 5 && !pdfPreviewFragment.settingsShown) {
                        pdfPreviewFragment.settingsController.showSettings(pdfPreviewFragment.getChildFragmentManager());
                        dirty = ((PDFPreviewActivity) pdfPreviewFragment.getActivity()).showControls();
                        pdfPreviewFragment.settingsShown = true;
                    } else if (dy < -5 && pdfPreviewFragment.settingsShown) {
                        pdfPreviewFragment.settingsController.hideSettings();
                        dirty = ((PDFPreviewActivity) pdfPreviewFragment.getActivity()).hideControls();
                        pdfPreviewFragment.settingsShown = false;
                    }
                }
            }
            if (dirty) {
                pdfPreviewFragment.applySystemBars();
            }
            // Updated on every event that gets past the activity check.
            pdfPreviewFragment.lastScrollY = currentY;
        });
    }

    @Override
    public void onPageClick() {
        pdfPreviewFragment.handler.post(() -> {
            // Taken before dismissPopups, so a tap that closes a popup is not also treated as a
            // blank tap.
            boolean popupShowing = pdfPreviewFragment.popup != null && pdfPreviewFragment.popup.isShowing();
            pdfPreviewFragment.dismissPopups();
            pdfPreviewFragment.reflowView.removeSelectedStyle();
            if (!popupShowing) {
                pdfPreviewFragment.onBlankTap();
            }
        });
    }

    @Override
    public void onScrollStateChanged(int newState) {
        // State 0 dismisses an open popup on the handler with a fresh null check; state 1 hides
        // the bottom bar.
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
