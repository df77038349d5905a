/*
 * Hides the progress bar of SignInByWebPageDialogFragment once its WebView reports that the page
 * has fully loaded.
 */
package com.dormenix.signin;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class SignInWebChromeClient extends WebChromeClient {
    final SignInByWebPageDialogFragment fragment;

    SignInWebChromeClient(SignInByWebPageDialogFragment signInByWebPageDialogFragment) {
        this.fragment = signInByWebPageDialogFragment;
    }

    public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        // Progress 100 means loading is done; the update is skipped when binding is null. 8 is
        // View.GONE.
        if (i == 100 && this.fragment.binding != null) {
            this.fragment.binding.progressBar.setVisibility(8);
        }
    }
}
