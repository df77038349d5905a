/*
 * Keeps a WebView from loading any page itself: shouldOverrideUrlLoading returns true on every
 * path, sending URLs with one decoded prefix to an outside app through an Intent and every other
 * URL to a fresh H5Activity.
 */
package com.dormenix.webview

import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dormenix.R
import com.dormenix.utilities.StringDecoder
import com.dormenix.utilities.Toaster

class ExternalLinkClient(private val activity: H5Activity) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        if (request.url.toString().startsWith(StringDecoder.decode(""))) {
            try {
                val intent = Intent(
                    StringDecoder.decode(""),
                    request.url
                )
                activity.startActivity(intent)
            } catch (e: Exception) {
                Toaster.showToastById(R.string.not_install_alipay_app)
            }
            return true
        }
        // fallbackMode true skips the chooser, so the link reopens in a new H5Activity with an
        // empty title.
        H5Launcher.openLink(activity, request.url.toString(), "", false, true)
        return true
    }
}
