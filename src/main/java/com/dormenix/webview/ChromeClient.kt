package com.dormenix.webview

import android.net.Uri
import android.os.Message
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Page progress for the loading HUD, the file chooser and links that ask for a new window.
 */
class ChromeClient(private val activity: H5Activity) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        val hud = activity.progressHud ?: return
        hud.setProgress(newProgress)
        if (newProgress >= 100) {
            hud.dismiss()
            activity.progressHud = null
        }
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        val intent = fileChooserParams?.createIntent() ?: return false
        activity.filePathCallback?.onReceiveValue(null)
        activity.filePathCallback = filePathCallback
        activity.startActivityForResult(intent, H5Activity.FILE_CHOOSER_REQUEST_CODE)
        return true
    }

    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        val newWebView = WebView(activity)
        newWebView.webViewClient = ExternalLinkClient(activity)
        (resultMsg.obj as WebView.WebViewTransport).webView = newWebView
        resultMsg.sendToTarget()
        return true
    }
}
