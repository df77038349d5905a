/*
 * WebView client that returns whatever the base WebViewClient returns for each request; the base
 * returns null, so the WebView loads every request itself.
 */
package com.dormenix.article

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

internal class DormenixWebViewClient : WebViewClient() {
    override fun shouldInterceptRequest(
        view: WebView?, request: WebResourceRequest?
    ): WebResourceResponse? {
        val response = super.shouldInterceptRequest(view, request)
        return response
    }
}
