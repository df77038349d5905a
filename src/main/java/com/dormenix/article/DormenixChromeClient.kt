package com.dormenix.article

import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Shows the page's loading progress in the activity's progress dialog, which closes once the page is loaded.
 */
internal class DormenixChromeClient(private val activity: DormenixActivity) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        val hud = activity.progressHUD ?: return
        hud.setProgress(newProgress)
        if (newProgress >= 100) {
            hud.dismiss()
            activity.progressHUD = null
        }
    }
}
