/*
 * Carries page setting choices from the settings panel back into PDFPreviewFragment by
 * implementing PdfSettingsCallback for it. Zoom changes are applied relative to the owner's stored
 * zoom, and font and style changes go to the owner or to its reflow view. Mode selection either
 * switches the preview directly or, for AI reflow, first requires sign-in and then a quota check.
 */
package com.dormenix.preview;

import android.view.View;

import com.dormenix.R;
import com.dormenix.fragment.AIReflowQuotaDepletedDialogFragment;
import com.dormenix.model.api.AISummaryRequestBody;
import com.dormenix.utilities.EventTracker;
import com.dormenix.utilities.Toaster;
import com.dormenix.webview.H5Activity;

class PageSettingCallbacks implements PdfSettingsCallback {
    final PDFPreviewFragment owner;

    PageSettingCallbacks(PDFPreviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onZoomChanged(int lineSpacing) {
        if (owner.pdfView != null) {
            // zoomBy takes a ratio rather than an absolute level, so the new value is divided by
            // the current one. Going from 100 to 150 gives 1.5, and 150 is then stored so the next
            // change is relative to it.
            float scale = lineSpacing * 1.0f / owner.currentZoom;
            owner.pdfView.zoomBy(scale);
            owner.currentZoom = lineSpacing;
        }
    }

    @Override
    public void applyReaderFontSize(int value) {
        owner.applyFontSize(value);
    }

    @Override
    public void applyThemeName(String name) {
        if (owner.reflowView != null) {
            owner.reflowView.changeFontStyle(name);
        }
    }

    @Override
    public void applyPdfFontSize(int value) {
        owner.applyFontSize(value);
    }

    @Override
    public void applyFontFamily(String name) {
        if (owner.reflowView != null) {
            owner.reflowView.changeFontStyle(name);
        }
    }

    @Override
    public void onPageModeSelected(int style, boolean isAiReflow) {
        // The reflow-only view is shown for style 1 and hidden for any other style, before any
        // sign-in or quota check.
        owner.reflowOnlyView.setVisibility(style == 1 ? View.VISIBLE : View.GONE);
        if (!isAiReflow) {
            owner.switchPreviewMode(style, false, null);
        } else {
            if (!owner.sessionManager.isLoggedIn()) {
                owner.promptSignIn();
                Toaster.showToastById(R.string.please_sign_in_to_start_the_ai_reflow);
                return;
            }
            // The result can arrive after the fragment's view is gone, so isViewActive is checked
            // before switching.
            owner.checkAiReflowQuota((success, credits) -> {
                if (!owner.isViewActive()) {
                    return;
                }
                owner.switchPreviewMode(style, true, null);
            });
        }
    }

    @Override
    public void closeSettingsPanel() {
        if (owner.getActivity() != null) {
            // The tap is tracked first, then the offer page opens through the owner's launcher,
            // and only while the fragment is attached.
            EventTracker.getInstance().trackUpgradeClick();
            owner.launcher.launch(H5Activity.newIntent(owner.requireActivity(), owner.getString(R.string.special_offer)));
        }
    }

    @Override
    public void onReflowTabReselected() {
        AIReflowQuotaDepletedDialogFragment.showDialog(owner.getActivity().getSupportFragmentManager(), owner.sessionManager.isProEdition2(), AISummaryRequestBody.decodeText("")).setUpgradeListener(owner);
    }
}
