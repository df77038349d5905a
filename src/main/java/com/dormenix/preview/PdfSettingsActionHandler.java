/*
 * Carries out reader-settings actions on the preview fragment. Font changes go to the reflow view,
 * translation switching and language refresh go to the view for the current viewMode, and the
 * upgrade action opens an offer page. Each view call is skipped when that view is null, so an
 * action that arrives before the view exists has no effect.
 */
package com.dormenix.preview;

import com.dormenix.R;
import com.dormenix.utilities.EventTracker;
import com.dormenix.utilities.Toaster;
import com.dormenix.webview.H5Activity;

// Settings action handler
class PdfSettingsActionHandler implements ReaderActionListener {
    final PDFPreviewFragment pdfPreviewFragment;
    PdfSettingsActionHandler(PDFPreviewFragment pdfPreviewFragment) {
        this.pdfPreviewFragment = pdfPreviewFragment;
    }
    @Override
    public void showPageNumber(int fontSize) {
        if (pdfPreviewFragment.reflowView != null) {
            pdfPreviewFragment.fontSize = fontSize;
            pdfPreviewFragment.reflowView.increaseFontSize(fontSize);
            pdfPreviewFragment.setBottomBarVisible(false);
        }
    }
    @Override
    public void scrollToPage(int scale) {
        if (pdfPreviewFragment.reflowView != null) {
            pdfPreviewFragment.fontSize = scale;
            pdfPreviewFragment.reflowView.reduceFontSize(scale);
            pdfPreviewFragment.setBottomBarVisible(false);
        }
    }
    @Override
    public void showLoading() {
        // Refreshes the settings menu, then asks the activity to rebuild its options menu, but
        // only while the fragment is attached.
        pdfPreviewFragment.settingsController.refreshMenu();
        if (pdfPreviewFragment.getActivity() != null) {
            pdfPreviewFragment.getActivity().invalidateOptionsMenu();
        }
    }
    @Override
    public void showTitle(String font) {
        if (pdfPreviewFragment.reflowView != null) {
            pdfPreviewFragment.reflowView.changeFontStyle(font);
        }
    }

    @Override
    public void setDetailsVisible(boolean visible) {
        // viewMode 0 targets pdfView; every other mode targets reflowView.
        if (pdfPreviewFragment.viewMode == 0) {
            if (pdfPreviewFragment.pdfView != null) {
                // When enabling, the target language is set before translation is turned on, and
                // the toggle is logged only on enabling.
                if (visible) {
                    pdfPreviewFragment.pdfView.changeTargetLanguage(true);
                    EventTracker.getInstance().trackTranslateToggled();
                }
                pdfPreviewFragment.pdfView.enableTranslate(visible);
            }
        } else {
            if (pdfPreviewFragment.reflowView != null) {
                if (visible) {
                    pdfPreviewFragment.reflowView.changeTargetLanguage(true);
                    EventTracker.getInstance().trackTranslateToggled();
                }
                pdfPreviewFragment.reflowView.enableTranslate(visible);
            }
        }

        // The sign-in prompt and toast follow the view change and appear only when enabling while
        // signed out.
        if (visible && !pdfPreviewFragment.sessionManager.isLoggedIn()) {
            pdfPreviewFragment.promptSignIn();
            Toaster.showToastById(R.string.please_sign_in_to_start_the_translation);
        }
    }

    @Override
    public void refreshPage() {
        // Only calls changeTargetLanguage(true); enableTranslate is not called here.
        if (pdfPreviewFragment.viewMode == 0) {
            if (pdfPreviewFragment.pdfView != null) {
                pdfPreviewFragment.pdfView.changeTargetLanguage(true);
            }
        } else {
            if (pdfPreviewFragment.reflowView != null) {
                pdfPreviewFragment.reflowView.changeTargetLanguage(true);
            }
        }
    }

    @Override
    public void dismissDialog() {
        // Returns early when detached, because requireActivity and getString below need an
        // attached host; the offer page opens through the fragment's launcher.
        if (pdfPreviewFragment.getActivity() == null) {
            return;
        }
        EventTracker.getInstance().trackUpgradeClicked();
        pdfPreviewFragment.launcher.launch(H5Activity.createIntent(pdfPreviewFragment.requireActivity(), pdfPreviewFragment.getString(R.string.special_offer)));
    }
}
