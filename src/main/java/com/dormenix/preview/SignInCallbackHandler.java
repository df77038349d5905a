/*
 * Handles sign-in results for the PDF preview. On success it either closes the activity for preset
 * reading data, or refreshes user info in the background and then reloads the preview on the main
 * thread. A failure shows a toast, and a cancel does nothing.
 */
package com.dormenix.preview;

import com.dormenix.R;
import com.dormenix.signin.SignInListener;
import com.dormenix.utilities.ThreadUtils;
import com.dormenix.utilities.Toaster;

class SignInCallbackHandler implements SignInListener {
    final PDFPreviewFragment fragment;

    SignInCallbackHandler(PDFPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {


        if (fragment.readingData.isPreset && fragment.getActivity() != null) {
            fragment.requireActivity().finish();
            return;
        }
        ThreadUtils.runInBackground(() -> {
            try {
                // A refresh failure is only printed, so the preview still reloads afterwards.
                fragment.sessionManager.refreshUserInfo(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ThreadUtils.runOnMainThread(() -> fragment.reloadPreview(false, true));
        });


    }

    @Override
    public void onError(Exception e) {
        Toaster.showToastById(R.string.sign_in_failed_hint);
    }

    @Override
    public void onCancel() {

    }
}
