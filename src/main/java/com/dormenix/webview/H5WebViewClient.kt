/*
 * Drives the H5Activity WebView by rejecting some requests, fetching others itself and handing
 * outside-app links to an Intent. Every request passes through shouldInterceptRequest, which
 * returns 404 for blocked URLs and otherwise asks fetchResponse. fetchResponse fetches app-API and
 * cookie-API URLs with HttpURLConnection after adding auth or cookie headers; a null result means
 * the default loader is used. After each page finishes, the activity's title is updated and the
 * session script is injected.
 */
package com.dormenix.webview

import android.content.Intent
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dormenix.App
import com.dormenix.R
import com.dormenix.utilities.StringDecoder
import com.dormenix.utilities.Toaster
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class H5WebViewClient(
    private val url: String,
    private val activity: H5Activity
) : WebViewClient() {

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        if (request != null && view != null) {
            // Only main-frame failures are handled, so subresource errors leave the page as it is.
            if (request.isForMainFrame) {
                if (error!!.errorCode == WebViewClient.ERROR_HOST_LOOKUP &&
                    !TextUtils.isEmpty(error.description) &&
                    error.description.toString().contains(StringDecoder.decode(""))
                ) {
                    // Uses the URL this client was built with, not the failing request's URL.
                    val currentUrl = url
                    view.loadUrl(StringDecoder.decode(""))
                    // A decoded URL is loaded first, then a decoded prefix followed by the
                    // form-encoded start URL.
                    view.loadUrl(StringDecoder.decode("") + URLEncoder.encode(currentUrl))
                }
            }
        }
    }

    /**
     * Matches one decoded prefix; a null request is never blocked.
     */
    fun isBlockedRequest(request: WebResourceRequest?): Boolean {
        if (request == null) return false
        val url = request.url.toString()
        return url.startsWith(StringDecoder.decode(""))
    }

    /**
     * Returns null, so the WebView loads normally, unless the activity's Intent has a decoded
     * boolean extra set true and the URL is either an app-API URL or a cookie-API URL sent with
     * one decoded method; any exception is printed and also yields null.
     */
    fun fetchResponse(request: WebResourceRequest?): WebResourceResponse? {
        if (request == null) return null
        if (!activity.intent.getBooleanExtra(StringDecoder.decode(""), false)) return null
        val url = request.url.toString()
        val appApi = url.startsWith(StringDecoder.decode(""))
        val cookieApi = url.startsWith(StringDecoder.decode(""))
        // Handled here: app API requests, and cookie API requests with the expected method;
        // everything else goes to the normal WebView loader.
        var skip = false
        if (request.method == StringDecoder.decode("") && cookieApi) skip = true
        // Example: a cookie-API URL sent with another method leaves skip false and appApi false,
        // so it returns null here.
        if (!appApi && !skip) return null
        try {
            // Copies the WebView's headers so that the added headers go into a separate map.
            val headers = HashMap<String, String>(request.requestHeaders)
            // Sets a decoded prefix plus the access token and the device id as headers; a null
            // session turns both values into empty strings.
            if (url.startsWith(StringDecoder.decode(""))) {
                val appContext = App.getAppContext()
                val session = activity.resolveSession(appContext)
                val token = session?.getAccessToken() ?: ""
                val clientId = session?.getDeviceId() ?: ""
                headers[StringDecoder.decode("")] = StringDecoder.decode("") + token
                headers[StringDecoder.decode("")] = clientId
            } else if (cookieApi) {
                // Copies the WebView's cookies for one decoded URL into a header so the direct
                // connection carries them.
                val cookies = CookieManager.getInstance().getCookie(StringDecoder.decode(""))
                headers[StringDecoder.decode("")] = cookies
            }
            val conn = URL(request.url.toString()).openConnection() as HttpURLConnection
            // Only cookie-API calls keep the page's method; app-API calls use HttpURLConnection's
            // default GET.
            if (cookieApi) {
                conn.requestMethod = request.method
            }
            // Redirects are not followed here, so a 302 can be handed to the WebView below.
            conn.instanceFollowRedirects = false
            for ((key, value) in headers) {
                conn.setRequestProperty(key, value)
            }
            val responseHeaders = LinkedHashMap<String, String>()
            // Reading headerFields sends the request; only the first value of each header is kept,
            // and the status-line entry with a null key is skipped.
            for ((key, value) in conn.headerFields) {
                if (key != null && value != null) {
                    responseHeaders[key] = value[0]
                }
            }
            // On 302, the Location found under one of two decoded keys is loaded on the UI thread,
            // and an empty 200 response stands in for this request.
            if (conn.responseCode == 302) {
                val location = if (responseHeaders.containsKey(StringDecoder.decode(""))) {
                    responseHeaders[StringDecoder.decode("")]
                } else {
                    responseHeaders[StringDecoder.decode("")]
                }
                if (!TextUtils.isEmpty(location)) {
                    activity.runOnUiThread {
                        activity.binding.webView.loadUrl(location!!)
                    }
                }
                return WebResourceResponse(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    200,
                    StringDecoder.decode(""),
                    responseHeaders,
                    null
                )
            }
            // Responses with status 400 or above are read from errorStream, since inputStream
            // throws on error codes; the open stream is handed to the WebView.
            return WebResourceResponse(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                conn.responseCode,
                conn.responseMessage,
                responseHeaders,
                if (conn.responseCode >= 400) conn.errorStream else conn.inputStream
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        // Adds a decoded header to the request's header map before any check is made.
        request?.requestHeaders?.put(StringDecoder.decode(""), StringDecoder.decode(""))
        if (isBlockedRequest(request)) {
            return WebResourceResponse(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                404,
                StringDecoder.decode(""),
                null,
                null
            )
        }
        // A null from fetchResponse lets WebViewClient's default handling take over.
        return fetchResponse(request) ?: super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url.toString()
        // A URL with this decoded prefix is given to an outside app and never loaded in the
        // WebView; a toast shows when starting it throws.
        if (url.startsWith(StringDecoder.decode(""))) {
            try {
                val intent = Intent(
                    StringDecoder.decode(""),
                    request?.url
                )
                activity.startActivity(intent)
            } catch (e: Exception) {
                Toaster.showToastById(R.string.not_install_alipay_app)
            }
            return true
        }
        return super.shouldOverrideUrlLoading(view, request)
    }

    /**
     * Runs after every page load, so each new page gets the current title and a fresh session
     * script.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        activity.updateTitle(view?.title)
        activity.injectSessionScript()
    }
}
