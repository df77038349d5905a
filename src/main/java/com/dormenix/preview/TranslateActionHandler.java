/*
 * Applies translation settings to the view that matches the fragment's viewMode: pdfView for mode
 * 0 and reflowView for any other mode, skipping the call when that view is null. Enabling sets the
 * target language before turning translation on and logs the toggle, and a signed-out user is then
 * asked to sign in. The upgrade action opens the special-offer page through the fragment's
 * launcher.
 */
package com.dormenix.preview;

import com.dormenix.R;
import com.dormenix.utilities.EventTracker;
import com.dormenix.utilities.Toaster;
import com.dormenix.webview.H5Activity;

// Settings action handler
class TranslateActionHandler implements TranslateSettingListener {
    final PDFPreviewFragment pdfPreviewFragment;
    TranslateActionHandler(PDFPreviewFragment pdfPreviewFragment) {
        this.pdfPreviewFragment = pdfPreviewFragment;
    }

    @Override
    public void onTranslateEnabledChanged(boolean enabled) {
        if (pdfPreviewFragment.viewMode == 0) {
            // PDF 模式翻译
            if (pdfPreviewFragment.pdfView != null) {
                if (enabled) {
                    pdfPreviewFragment.pdfView.changeTargetLanguage(true);
                    EventTracker.getInstance().trackTranslateToggled();
                }
                pdfPreviewFragment.pdfView.enableTranslate(enabled);
            }
        } else {
            // Reflow 模式
            if (pdfPreviewFragment.reflowView != null) {
                if (enabled) {
                    pdfPreviewFragment.reflowView.changeTargetLanguage(true);
                    EventTracker.getInstance().trackTranslateToggled();
                }
                pdfPreviewFragment.reflowView.enableTranslate(enabled);
            }
        }
        // Checked after the view call, and only when enabling, so the prompt and toast come after
        // the view has been told to enable translation.
        if (enabled && !pdfPreviewFragment.sessionManager.isLoggedIn()) {
            pdfPreviewFragment.promptSignIn();
            Toaster.showToastById(R.string.please_sign_in_to_start_the_translation);
        }
    }

    @Override
    public void onTargetLanguageChanged() {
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
    public void onUpgradeClicked() {
        // Returns early when detached, because requireActivity and getString below need an
        // attached host.
        if (pdfPreviewFragment.getActivity() == null) {
            return;
        }
        EventTracker.getInstance().trackUpgradeClicked();
        pdfPreviewFragment.launcher.launch(H5Activity.createIntent(pdfPreviewFragment.requireActivity(), pdfPreviewFragment.getString(R.string.special_offer)));
    }
}
