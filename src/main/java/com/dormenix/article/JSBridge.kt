/*
 * Receives page-script callbacks and forwards each one to DormenixActivity. It holds that activity
 * only through a weak reference, so calls that arrive after the activity has been collected are
 * dropped. Nullable string arguments are replaced with empty strings before they are forwarded.
 */
package com.dormenix.article

import android.webkit.JavascriptInterface
import com.dormenix.common.WebViewJavascriptInterface
import com.dormenix.utilities.StringDecoder
import com.dormenix.utilities.ThreadUtils
import java.lang.ref.WeakReference

/**
 * WebView ↔ native bridge for the article reading page.
 * Each @JavascriptInterface method dispatches the actual UI work onto the main
 * thread and forwards to the corresponding method on the host activity.
 */
class JSBridge(activity: DormenixActivity) : WebViewJavascriptInterface() {

    /**
     * Weak, so the WebView's reference to this bridge does not keep a finished activity in memory.
     */
    var mActivity: WeakReference<DormenixActivity> = WeakReference(activity)

    @JavascriptInterface
    fun getIsOpenInApp(): String {
        // Returns a constant and does not depend on the activity.
        return StringDecoder.decode("")
    }

    @JavascriptInterface
    fun showReference(text: String?, nearText: String?) {
        // JavascriptInterface methods run on a WebView background thread, so the dialog has to be
        // posted to the main thread.
        ThreadUtils.runOnMainThread(Runnable {
            val activity = mActivity.get()
            if (activity != null) {
                activity.showReferenceDialog(text ?: "", nearText ?: "")
            }
        })
    }

    @JavascriptInterface
    fun onPageScroll(firstVisiblePageIndex: Int, offset: Int, firstPageHeight: Int, maxVisiblePageIndex: Int) {
        ThreadUtils.runOnMainThread(Runnable {
            val activity = mActivity.get()
            if (activity != null) {
                activity.onPageScroll(firstVisiblePageIndex, offset, firstPageHeight, maxVisiblePageIndex)
            }
        })
    }

    @JavascriptInterface
    fun onClickPaperArea() {
        ThreadUtils.runOnMainThread(Runnable {
            val activity = mActivity.get()
            if (activity != null) {
                // Each tap flips the bar state, so two taps restore the original state.
                activity.toggleBars()
            }
        })
    }

    @JavascriptInterface
    fun onPageScrollStateChange(newState: Int) {
        ThreadUtils.runOnMainThread(Runnable {
            val activity = mActivity.get()
            if (activity != null) {
                activity.onPageScrollStateChange(newState)
            }
        })
    }

    @JavascriptInterface
    fun onBeforePaperLoad() {
        ThreadUtils.runOnMainThread(Runnable {
            val activity = mActivity.get()
            if (activity != null) {
                activity.onBeforePaperLoad()
            }
        })
    }

    /**
     * A totalPage of 0 is ignored on the activity side, but it is still posted to the main thread.
     */
    @JavascriptInterface
    fun onPaperReady(totalPage: Int) {
        ThreadUtils.runOnMainThread(Runnable {
            val activity = mActivity.get()
            if (activity != null) {
                activity.onPaperReady(totalPage)
            }
        })
    }
}
