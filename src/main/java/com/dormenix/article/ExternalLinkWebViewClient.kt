/*
 * Passes each link navigation the WebView reports to H5Activity and returns true, so this WebView
 * never loads that URL itself.
 */
package com.dormenix.article

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dormenix.webview.H5Activity

class ExternalLinkWebViewClient(private val activity: DormenixActivity) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        H5Activity.openLink(activity, request.url.toString(), "", false, false)
        return true
    }
}
