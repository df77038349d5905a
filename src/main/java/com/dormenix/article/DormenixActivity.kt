/*
 * Shows an article in a WebView, restores and saves the reader's position, and slides the top bar
 * in and out. onCreate reads a ReadingData from the intent, then builds the binding and view model
 * before setupToolbar and setupWebView, which registers JSBridge and loads the URL. Page script
 * calls back through JSBridge. onBeforePaperLoad pushes the saved position into the page,
 * onPageScroll and onPaperReady write progress through the view model, and taps toggle the bar.
 * Bar state lives in barsVisible, and its two animators are built on first use and restarted
 * afterwards.
 */
package com.dormenix.article

import android.animation.ValueAnimator
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.kaopiz.kprogresshud.KProgressHUD
import com.dormenix.R
import com.dormenix.session.SessionManager
import com.dormenix.common.AppConfig
import com.dormenix.database.readinglist.ReadingData
import com.dormenix.database.readinglist.ReadingDataPartialReadProgress
import com.dormenix.fragment.ReferenceDialogFragment
import com.dormenix.layout.DormenixLayoutBinding
import com.dormenix.readinglist.ReadingListViewModel
import com.dormenix.report.ReportDialogLauncher
import com.dormenix.utilities.ShareUtils
import com.dormenix.utilities.StringDecoder
import com.dormenix.utilities.StringHelper
import com.dormenix.utilities.Toaster
import dagger.hilt.android.AndroidEntryPoint
import java.util.Formatter
import javax.inject.Inject

@AndroidEntryPoint
@Deprecated("Deprecated")
class DormenixActivity : Hilt_DormenixActivity(), ReferenceDialogFragment.IFeedBack {

    private lateinit var binding: DormenixLayoutBinding
    private lateinit var viewModel: ReadingListViewModel

    @Inject
    lateinit var sessionProvider: SessionManager

    /**
     * Null when the intent carries no parcelable item; then progress is never written and the
     * feedback button stays hidden.
     */
    private var readingData: ReadingData? = null

    /**
     * showAnimator runs when the bar is being moved out and hideAnimator when it comes back; each
     * is created once in animateBarsToggle and then restarted, not rebuilt.
     */
    private var hideAnimator: ValueAnimator? = null
    private var showAnimator: ValueAnimator? = null
    /**
     * Theme action bar size in pixels, resolved after the first layout; until then it is 0, so any
     * non-negative scroll offset counts as past the hiding threshold.
     */
    private var actionBarSize: Int = 0
    private var drawerHeight: Int = 0
    /**
     * Zero-based index of the first visible page from the last scroll event, used as the feedback
     * source and passed to the report dialog.
     */
    private var currentScrollPage: Int = 0
    private var barsHidden: Boolean = false
    /**
     * Source of truth for bar state: animateBarsToggle flips it first and picks the animator from
     * the new value.
     */
    private var barsVisible: Boolean = true
            get() { return field }
            set(value) { field = value }

    var progressHUD: KProgressHUD? = null
            get() { return field }
            set(value) { field = value }


    fun toggleBars() {
        barsHidden = animateBarsToggle()
    }

    fun onBeforePaperLoad() {
        syncReadPositionToJs()
    }

    fun onPageScrollStateChange(state: Int) {
    }

    /**
     * Example: offset 300 in an item 1200 high on page index 2 stores readProgress 3 and readPoint
     * "0.25", so the stored page is one-based while currentScrollPage stays zero-based.
     */
    fun onPageScroll(currentPage: Int, offset: Int, itemHeight: Int, cursor: Int) {
        // hideBarsIfVisible does nothing once the bar is out, so repeated scroll events past the
        // threshold are harmless.
        if (offset >= actionBarSize) {
            hideBarsIfVisible()
            barsHidden = true
        }
        currentScrollPage = currentPage
        val data: ReadingData? = readingData
        if (data != null) {
            data.readProgress = currentPage + 1
            // Float division, so an itemHeight of 0 yields Infinity or NaN rather than throwing.
            data.readPoint = (offset * 1.0f / itemHeight).toString()
            viewModel.updateReadProgress(ReadingDataPartialReadProgress(data._id, data.readMode, data.readProgress, data.readPoint, data.totalPage, data.previewPageOffset, data.previewReflowFontSize, data.cacheVersion), -1, false, false)
        }
    }

    fun onPaperReady(totalPage: Int) {
        // A zero page count is treated as not ready and changes neither the stored data nor the
        // bar.
        if (totalPage == 0) {
            return
        }
        val data: ReadingData? = readingData
        // Writes only when the page count changed.
        if (data != null && data.totalPage != totalPage) {
            data.totalPage = totalPage
            viewModel.updateReadProgress(ReadingDataPartialReadProgress(data._id, data.readMode, data.readProgress, data.readPoint, data.totalPage, data.previewPageOffset, data.previewReflowFontSize, data.cacheVersion), -1, false, false)
        }
        // From the initial visible state this first toggle hides the bar.
        toggleBars()
    }

    fun showReferenceDialog(text: String, nearText: String) {
        ReferenceDialogFragment.show(this, text, nearText, "")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readingData = getIntent().getParcelableExtra(StringDecoder.decode(""))
        val binding2 = DormenixLayoutBinding.inflate(layoutInflater)
        this.binding = binding2
        val vm = ViewModelProvider(this).get(ReadingListViewModel::class.java)
        this.viewModel = vm
        // A window feature has to be requested before setContentView, which is why this check runs
        // ahead of it.
        if (TextUtils.isEmpty(getIntent().getStringExtra(StringDecoder.decode("")))) {
            supportRequestWindowFeature(1)
        }
        setContentView(binding2.getRoot())
        setupToolbar()
        setupWebView()
    }

    private fun setupToolbar() {
        val title: String = getIntent().getStringExtra(StringDecoder.decode("")) ?: ""
        setSupportActionBar(binding.toolbar)
        if (getSupportActionBar() != null) {
            getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)
            setTitle(title)
        }
        applySystemUiVisibility(false)
        // Posted so the measurement happens after layout, when topBar has a real height; before it
        // runs, drawerHeight and actionBarSize are both 0.
        binding.topBar.post({
            drawerHeight = binding.topBar.height
            if (actionBarSize == 0) {
                val ta: TypedArray = getTheme().obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
                actionBarSize = ta.getDimension(0, 0.0f).toInt()
                ta.recycle()
            }
        })
        val data: ReadingData? = readingData
        if (data != null) {
            val fb: ImageView = findViewById<ImageView>(R.id.feedback)!!
            fb.setVisibility(0)
            // currentScrollPage is read at click time, so the report gets the page shown at that
            // moment.
            fb.setOnClickListener {
                ReportDialogLauncher.show(this, false, data, currentScrollPage)
            }
        }
    }

    private fun setupWebView() {
        if (sessionProvider.isLoggedIn()) {
            // The access token goes into the cookie store before loadUrl, so it is already present
            // for the first request; logged-out sessions get no cookie.
            val cookie: String = StringDecoder.decode("") + sessionProvider.getAccessToken() + StringDecoder.decode("")
            CookieManager.getInstance().setCookie(StringDecoder.decode(""), cookie)
        }
        val webView: WebView = findViewById<WebView>(R.id.webview)!!
        val settings: WebSettings = webView.getSettings()
        settings.setJavaScriptEnabled(true)
        settings.setCacheMode(2)
        settings.setAllowFileAccess(true)
        settings.setNeedInitialFocus(true)
        settings.setSupportZoom(true)
        settings.setBuiltInZoomControls(true)
        settings.setLoadWithOverviewMode(true)
        settings.setUseWideViewPort(true)
        settings.setDisplayZoomControls(false)
        settings.setDomStorageEnabled(true)
        settings.setSupportMultipleWindows(true)
        if (isDarkMode() && Build.VERSION.SDK_INT >= 29) {
            settings.setForceDark(2)
        }
        webView.addJavascriptInterface(JSBridge(this), StringDecoder.decode(""))
        webView.setWebChromeClient(DormenixChromeClient(this))
        webView.setWebViewClient(DormenixWebViewClient())
        val paperUrl: String? = getIntent().getStringExtra(StringDecoder.decode(""))
        // The share button appears only for a non-empty paper URL and when AppConfig.shareHidden
        // is false.
        if (paperUrl != null && !TextUtils.isEmpty(paperUrl)) {
            val shareButton: ImageView = binding.shareButton
            if (!AppConfig.shareHidden) {
                shareButton.setVisibility(0)
                shareButton.setOnClickListener {
                    ShareUtils.shareText(this, paperUrl)
                }
            }
        }
        if (getIntent().getBooleanExtra(StringDecoder.decode(""), false)) {
            // Cancelling the progress dialog finishes the activity.
            this.progressHUD = KProgressHUD.create(this).setCancellable(DialogInterface.OnCancelListener {
                finish()
            }).setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE).setLabel(getString(R.string.loading_waiting)).setMaxProgress(100).show()
        }
        val url: String = getIntent().getStringExtra(StringDecoder.decode("")) ?: ""
        // With no URL the activity shows an internal error toast and finishes without loading
        // anything.
        if (TextUtils.isEmpty(url)) {
            Toaster.showToastById(R.string.internal_error)
            finish()
            return
        }
        binding.webview.loadUrl(url)
    }

    private fun syncReadPositionToJs() {
        val data: ReadingData = readingData ?: return
        var offset: Float = 0.0f
        // Example: readPoint "-0.25" becomes offset 0.25, while an empty or unparsable value
        // leaves it at 0.
        if (!StringHelper.isNullOrEmptyLength(data.readPoint)) {
            try {
                offset = Math.abs(data.readPoint.toFloat())
            } catch (e: NumberFormatException) {
                // an unparsable read point restores from the top of the page
            }
        }
        val type: String = if (data.isReflow()) StringDecoder.decode("") else StringDecoder.decode("")
        // The one-based page, the offset and a reflow marker are filled into a format string and
        // evaluated as script in the page.
        val js: String = Formatter().format(StringDecoder.decode(""), data.readProgress, offset, type).toString()
        binding.webview.evaluateJavascript(js, { })
    }

    private fun setBarsTranslation(translation: Int) {
        // The translation goes through mapRange with identical source and target ranges and is
        // then negated to give the top bar's Y translation.
        val value: Float = StringDecoder.mapRange(translation.toFloat(), 0.0f, drawerHeight.toFloat(), 0.0f, drawerHeight.toFloat()).toFloat() * -1
        binding.topBar.setTranslationY(value)
    }

    /**
     * Returns true when the bar ends up hidden. An animator that is still running is cancelled and
     * started again, so rapid taps restart the motion instead of stacking it.
     */
    private fun animateBarsToggle(): Boolean {
        barsVisible = !barsVisible
        if (!barsVisible) {
            // The height is captured into the update listener when the animator is first built and
            // reused by every later start.
            val barsHeight: Int = drawerHeight
            val animator: ValueAnimator? = showAnimator
            if (animator == null) {
                val fadeOut: ValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
                fadeOut.setDuration(300)
                fadeOut.addUpdateListener({ animation: ValueAnimator ->
                    setBarsTranslation(((animation.animatedValue as Float) * barsHeight).toInt())
                })
                showAnimator = fadeOut
                fadeOut.addListener(BarsAnimationEndListener(this))
                showAnimator!!.start()
            } else if (animator.isRunning) {
                showAnimator!!.cancel()
                showAnimator!!.start()
            } else {
                showAnimator!!.start()
            }
        } else {
            // The current shift is also captured only when hideAnimator is first built, and the
            // factor then runs from 1 down to 0.
            val barsShift: Float = -binding.topBar.getTranslationY()
            val animator2: ValueAnimator? = hideAnimator
            if (animator2 == null) {
                val fadeIn: ValueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f)
                fadeIn.setDuration(300)
                fadeIn.addUpdateListener({ a: ValueAnimator ->
                    setBarsTranslation(((a.getAnimatedValue() as Float) * barsShift).toInt())
                })
                hideAnimator = fadeIn
                fadeIn.addListener(DormenixAnimationListener(this))
                hideAnimator!!.start()
            } else if (animator2.isRunning) {
                hideAnimator!!.cancel()
                hideAnimator!!.start()
            } else {
                hideAnimator!!.start()
            }
        }
        return !barsVisible
    }

    /**
     * Each of these helpers toggles only from the opposite state and reports whether it did.
     */
    private fun hideBarsIfVisible(): Boolean {
        if (!barsVisible) {
            return false
        }
        animateBarsToggle()
        return true
    }

    private fun showBarsIfHidden(): Boolean {
        if (barsVisible) {
            return false
        }
        animateBarsToggle()
        return true
    }

    /**
     * Visible and hidden states get different flag sets, and the status bar style is reapplied
     * after each change.
     */
    private fun applySystemUiVisibility(visible: Boolean) {
        if (!visible) {
            getWindow().getDecorView().setSystemUiVisibility(9472)
        } else {
            getWindow().getDecorView().setSystemUiVisibility(13572)
        }
        applyStatusBarStyle()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun releaseWebView() {
        try {
            // The lookup is nullable because this runs during onDestroy; any exception during
            // teardown is printed and swallowed.
            val webView: WebView? = findViewById(R.id.webview)
            if (webView != null) {
                // Clears the cache including disk files, then destroys the view and detaches it
                // from its parent.
                webView.clearCache(true)
                webView.destroy()
                if (webView.getParent() is ViewGroup) {
                    (webView.getParent() as ViewGroup).removeView(webView)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        // The result is set before super finishes the activity, so the caller receives it.
        setResult(-1)
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseWebView()
    }

    override fun getReadingData(): ReadingData? {
        return readingData
    }

    override fun getFeedbackSource(): Int {
        return currentScrollPage
    }

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode("")
        @JvmField
        val PREF_KEY: String = StringDecoder.decode("")

        @JvmStatic
        fun setSystemUiVisible(activity: DormenixActivity, visible: Boolean) {
            activity.applySystemUiVisibility(visible)
        }

        @JvmStatic
        fun start(context: Context, url: String, paperId: String, title: String) {
            val intent = Intent(context, DormenixActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), url)
            intent.putExtra(StringDecoder.decode(""), paperId)
            intent.putExtra(StringDecoder.decode(""), title)
            context.startActivity(intent)
        }

    }

}
