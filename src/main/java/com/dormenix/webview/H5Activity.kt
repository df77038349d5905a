/*
 * Hosts a web page in a WebView: onCreate reads the URL, title and flags from the launching
 * intent, configures the WebView, registers the Inject JavaScript bridge and loads the page,
 * sometimes after setting a cookie or adding a request header. The bridge keeps weak references to
 * the activity and account view model, so page callbacks can open readings, show sign-in, share,
 * sign out or report purchase results back to the caller through setResult. When the URL needs
 * authentication, the activity watches the account state and switches to sign-in on sign-out, and
 * injectSessionScript pushes the access token, user id and device UUID into the page. Back presses
 * walk the WebView history first, and the companion object builds the launch intents.
 */
package com.dormenix.webview

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.view.Window
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebSettings
import androidx.lifecycle.ViewModelProvider
import com.kaopiz.kprogresshud.KProgressHUD
import com.dormenix.App
import com.dormenix.R
import com.dormenix.account.AccountViewModel
import com.dormenix.account.UserSessionState
import com.dormenix.common.WebViewJavascriptInterface
import com.dormenix.fragment.DownloadArticleDialogFragment
import com.dormenix.fragment.ReferenceDialogFragment
import com.dormenix.readinglist.ReadingListViewModel
import com.dormenix.session.SessionManager
import com.dormenix.signin.ThirdPartSignInActivity
import com.dormenix.signin.ThirdPartSignInDialogFragment
import com.dormenix.u.ActivityH5Binding
import com.dormenix.utilities.Analytics
import com.dormenix.utilities.AppPrefs
import com.dormenix.utilities.ShareUtils
import com.dormenix.utilities.StringResolver
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic

/**
 * The internal fields can be reached by other classes in the same module; here, filePathCallback
 * and cameraImageUri are consumed together in onActivityResult.
 */
@AndroidEntryPoint
class H5Activity : Hilt_H5Activity() {
    /**
     * Pending file-chooser callback; onActivityResult delivers a Uri array or null to it and then
     * clears it, so a non-null value means a result is still owed to the page.
     */
    internal var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Millisecond timestamp of the latest injectSessionScript call, used for its one-second
     * throttle; starting at 0 lets the first call through.
     */
    private var lastClickTime: Long = 0
    internal lateinit var binding: ActivityH5Binding
    /**
     * Spinner shown by openReading; each call dismisses the previous one before creating a new
     * one.
     */
    internal var loadingHud: KProgressHUD? = null
    /**
     * String Uri used as the chooser result when it returns OK without a data string, which covers
     * camera capture.
     */
    internal var cameraImageUri: String? = null
    /**
     * Determinate HUD with a maximum of 100, created only when the show-progress extra is true;
     * cancelling it finishes the activity.
     */
    internal var progressHud: KProgressHUD? = null
    /**
     * Created only when isAuthRequired() is true; otherwise it stays null and the fetch in
     * openReading is skipped through the safe call.
     */
    private var readingListViewModel: ReadingListViewModel? = null

    /**
     * Injected by Hilt; Inject.onLogin uses it to skip the sign-in dialog for a user who is
     * already logged in.
     */
    @javax.inject.Inject
    lateinit var authSession: SessionManager
    /**
     * Null unless authentication is required, so the bridge may be built with a null view model.
     */
    private var userViewModel: AccountViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        val url = intent.getStringExtra(StringResolver.resolve("")) ?: ""
        val title = intent.getStringExtra(StringResolver.resolve("")) ?: ""
        // AppCompat requires window features to be requested before content is set, so this check
        // runs before super.onCreate and inflation; title is never null here, so only an empty
        // title removes the title bar.
        if (title.isNullOrEmpty()) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        super.onCreate(savedInstanceState)
        binding = ActivityH5Binding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        setSupportActionBar(binding.toolbar)
        // For auth pages, a signed-out state records analytics, opens the sign-in activity and
        // finishes this one, so the page does not stay open for a signed-out user.
        if (isAuthRequired()) {
            readingListViewModel = ViewModelProvider(this).get<ReadingListViewModel>(ReadingListViewModel::class.java)
            userViewModel = ViewModelProvider(this).get<AccountViewModel>(AccountViewModel::class.java)
            userViewModel!!.getUserLiveData().observe(
                this
            ) { loginState: UserSessionState ->
                if (loginState.signedOut) {
                    Analytics.tracker().onSignInRequired()
                    startActivity(Intent(this@H5Activity, ThirdPartSignInActivity::class.java))
                    finish()
                }
            }
        }
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            // With no title extra this sets an empty title; updateTitle can fill it in later from
            // the page.
            setTitle(title)
        }
        val webSettings: WebSettings = binding.webView.settings
        webSettings.setJavaScriptEnabled(true)
        webSettings.setCacheMode(CACHE_ELSE_NETWORK_MODE)
        webSettings.setAllowFileAccess(true)
        webSettings.setNeedInitialFocus(true)
        webSettings.setSupportZoom(true)
        webSettings.setBuiltInZoomControls(true)
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setUseWideViewPort(true)
        webSettings.setDisplayZoomControls(false)
        webSettings.setDomStorageEnabled(true)
        webSettings.setSupportMultipleWindows(true)

        // setForceDark exists only from API 29, hence the version guard alongside the dark-mode
        // check.
        if (isDarkMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            webSettings.setForceDark(WebSettings.FORCE_DARK_ON)
        }

        // 支持手机端交互
        binding.webView.addJavascriptInterface(Inject(this, userViewModel), StringResolver.resolve(""))
        val chromeClient = ChromeClient(this)
        binding.webView.setWebChromeClient(chromeClient)

        // Stays empty unless autoSignIn is set; every loadUrl call below passes it.
        val headerMap: MutableMap<String, String> = HashMap<String, String>()

        val autoSignIn = intent.getBooleanExtra(StringResolver.resolve(""), false)
        val client = H5WebViewClient(url, this)
        binding.webView.setWebViewClient(client)
        // Only the download URL is forwarded; user agent, content disposition, MIME type and
        // length are ignored, while the referrer extra defaults to "" and the reading-id extra to
        // -1.
        binding.webView.setDownloadListener(DownloadListener { downloadUrl: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long ->
            val referrer = intent.getStringExtra(StringResolver.resolve(""))
            DownloadArticleDialogFragment.showDownloadDialog(
                supportFragmentManager,
                downloadUrl,
                referrer ?: "",
                intent.getLongExtra(StringResolver.resolve(""), -1L)
            )
            Analytics.tracker().onDownloadStarted()
        })

        if (autoSignIn) {
            headerMap.put(StringResolver.resolve(""), StringResolver.resolve(""))
        }
        // When both conditions hold, the page loads inside the setCookie completion callback, so
        // the first request already carries the cookie; otherwise it loads at once.
        if (autoSignIn && url.startsWith(StringResolver.resolve(""))) {
            val sessionCookie = StringResolver.resolve("")
            val cookieManager = CookieManager.getInstance()
            cookieManager.setCookie(StringResolver.resolve(""), sessionCookie) {
                binding.webView.loadUrl(url, headerMap)
            }
        } else {
            binding.webView.loadUrl(url, headerMap)
        }
        if (intent.getBooleanExtra(StringResolver.resolve(""), false)) {
            progressHud = KProgressHUD.create(this)
                .setCancellable(DialogInterface.OnCancelListener { dialog: DialogInterface? -> finish() })
                .setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE)
                .setLabel(getString(R.string.loading_waiting))
                .setMaxProgress(100)
                .show()
        }

        // Records a page-load event only when the URL equals one of two fixed addresses.
        val translationUrl = StringResolver.resolve("")
        val oldTranslationUrl = StringResolver.resolve("")
        if (translationUrl == url || oldTranslationUrl == url) {
            Analytics.tracker().onPageLoaded()
        }
    }

    /**
     * Fetches SessionManager through a Hilt entry point on the given context, for callers that go
     * through the application context rather than the injected field.
     */
    internal fun resolveSession(context: Context): SessionManager? {
        val entryPoint = EntryPointAccessors.fromApplication(
            context,
            WebViewEntryPoint::class.java
        )
        return entryPoint.userSession
    }

    /**
     * Returns false when the URL extra is missing; otherwise true if the URL contains either of
     * two substrings, compared case-sensitively.
     */
    private fun isAuthRequired(): Boolean {
        val url = intent.getStringExtra(StringResolver.resolve("")) ?: return false
        return url.contains(StringResolver.resolve(""), false) || url.contains(StringResolver.resolve(""), false)
    }

    /**
     * Does nothing for non-auth pages; otherwise sends the session values to the page, subject to
     * the throttle below.
     */
    internal fun injectSessionScript() {
        if (!isAuthRequired()) {
            return
        }

        // 一秒内的重复调用只更新时间，不再注入
        val currentTime = System.currentTimeMillis()
        // A call within one second of the previous one only refreshes the timestamp, so closely
        // spaced calls keep suppressing each other: calls at 0, 600 and 1300 ms inject only at 0,
        // because 600 resets the mark and 1300 − 600 = 700 < 1000.
        if (currentTime - lastClickTime < 1000) {
            lastClickTime = currentTime
            return
        }
        lastClickTime = currentTime

        val application = App.getAppContext()
        val session = resolveSession(application)
        // With no session, the token and user id become empty strings and the script is still
        // injected.
        val token = session?.getAccessToken() ?: ""
        val userId = session?.getUserId() ?: ""
        val e = AppPrefs.getOrCreateUuid()

        // The script is built by concatenating the token, user id and UUID between fixed
        // fragments.
        val inject = StringBuilder()
            .append(StringResolver.resolve(""))
            .append(token)
            .append(StringResolver.resolve(""))
            .append(userId)
            .append(StringResolver.resolve(""))
            .append(e)
            .append(StringResolver.resolve(""))
            .toString()

        val webView = binding.webView
        // The second script is evaluated from the first one's result callback, so it runs only
        // after the session values are in place.
        webView.evaluateJavascript(inject, ValueCallback<String> {
            webView.evaluateJavascript(StringResolver.resolve(""), ValueCallback<String> { })
        })
    }

    /**
     * Bridge exposed to page JavaScript; its methods run on the WebView's background thread, not
     * the UI thread, and the weak references let the activity and view model be collected while
     * the page lives on.
     */
    class Inject(activity: H5Activity, viewModel: AccountViewModel?) : WebViewJavascriptInterface() {
        var mActivity: WeakReference<H5Activity> = WeakReference<H5Activity>(activity)
        var userViewModel: WeakReference<AccountViewModel?> = WeakReference<AccountViewModel?>(viewModel)

        @JavascriptInterface
        fun getIsOpenInApp(): String {
            // Returns a fixed string, letting the page detect that it is running inside the app.
            return StringResolver.resolve("")
        }

        @JavascriptInterface
        fun showReference(text: String?, nearText: String?) {
            val activity = mActivity.get()
            if (activity == null) {
                return
            }
            // Null texts become empty strings, and the fourth argument is always empty.
            ReferenceDialogFragment.show(activity, text ?: "", nearText ?: "", "")
        }

        @JavascriptInterface
        fun onReadByReadingId(readingId: String) {

            // An empty reading id is ignored; openReading moves the work to the UI thread.
            if (readingId.length == 0) {
                return
            }
            val activity = mActivity.get()
            if (activity == null) {
                return
            }
            activity.openReading(readingId)
        }

        @JavascriptInterface
        fun onLogin() {
            val activity = mActivity.get()
            if (activity == null) {
                return
            }
            // Skips the dialog when the activity is gone or the user is already logged in.
            if (activity.authSession.isLoggedIn()) {
                return
            }
            activity.showSignInDialog()
        }

        @JavascriptInterface
        fun onShare(text: String) {
            val activity = mActivity.get()
            if (activity == null) {
                return
            }
            ShareUtils.shareText(activity, text)
        }

        @JavascriptInterface
        fun onDeleteAccountCompleted(result: Boolean) {
            // Only a true result triggers signOut(true) on the view model; it is non-null only
            // when onCreate registered the account observer.
            if (!result) {
                return
            }
            val user = userViewModel.get()
            user?.signOut(true)
        }

        @JavascriptInterface
        fun onPurchaseDone(payContext: String, payStatus: Int) {
            // Only status 1 counts as done: the result carries the pay context and 1, and then the
            // activity finishes; each get() may independently return null.
            if (payStatus != 1) {
                return
            }
            val resultIntent = Intent()
            resultIntent.putExtra(StringResolver.resolve(""), payContext)
            resultIntent.putExtra(StringResolver.resolve(""), 1)
            val act = mActivity.get()
            act?.setResult(RESULT_OK, resultIntent)
            val actf = mActivity.get()
            actf?.finish()
        }

        @JavascriptInterface
        fun onPurchaseOrderCreated(payContext: String, provider: String) {
            // Sets a result without finishing, so a later onPurchaseDone can replace it before the
            // activity closes.
            val resultIntent = Intent()
            resultIntent.putExtra(StringResolver.resolve(""), payContext)
            resultIntent.putExtra(StringResolver.resolve(""), provider)
            val act = mActivity.get()
            act?.setResult(RESULT_OK, resultIntent)
        }
    }

    fun showSignInDialog() {
        // SignInCallback receives this activity.
        ThirdPartSignInDialogFragment.newInstance()
            .setCallback(SignInCallback(this))
            .show(supportFragmentManager, StringResolver.resolve(""))
    }

    fun openReading(readingId: String) {

        val looper = Looper.getMainLooper()
        // Bridge calls arrive off the main thread, so the method re-posts itself to the UI thread
        // and returns, then runs again there.
        if (looper != Looper.myLooper()) {
            runOnUiThread { openReading(readingId) }
            return
        }
        // Dismissing the old HUD keeps a single spinner on screen when readings are opened quickly
        // in a row.
        if (loadingHud != null) {
            loadingHud!!.dismiss()
        }
        loadingHud = KProgressHUD.create(this)
            .setCancellable(false)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel(getString(R.string.loading_waiting))
            .show()
        readingListViewModel?.fetchReading(
            readingId, this,
            PaperLoadCallback(this)
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes, or a missing pending callback, go to the default handling.
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || filePathCallback == null) {
            super@H5Activity.onActivityResult(requestCode, resultCode, data)
            return
        }
        var results: Array<Uri>? = null
        // 选择文件功能
        val dataString = if (data == null) null else data.getDataString()
        // OK with a data string yields that Uri; OK without one falls back to cameraImageUri; any
        // other result code, or no usable string, delivers null.
        if (resultCode == RESULT_OK) {
            // 本地相册同样适用于拍照功能
            val result = if (dataString == null) cameraImageUri else dataString

            if (result != null) {
                results = arrayOf<Uri>(Uri.parse(result))
            }
        }
        // The pending callback must receive a value, even null, before the WebView can accept
        // another chooser request, and clearing it prevents a second delivery.
        filePathCallback!!.onReceiveValue(results)
        filePathCallback = null
    }

    /**
     * Page titles apply only when the activity was launched without a title extra, and empty page
     * titles are ignored; a launch title of "Help" keeps "Help" whatever the page reports.
     */
    fun updateTitle(title: String?) {
        val legacyTitle = intent.getStringExtra(StringResolver.resolve(""))
        if (legacyTitle.isNullOrEmpty()) {
            if (title.isNullOrEmpty()) {
                return
            }
            setTitle(title)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.activity_h5_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // If tryGoBackInWeb returns true, it has already gone back in the WebView; otherwise
            // the activity closes.
            if (tryGoBackInWeb()) {
                return super.onOptionsItemSelected(item)
            }
            supportFinishAfterTransition()
        } else if (item.itemId == R.id.menu_browser) {
            Analytics.tracker().onBrowserOpened()
            // An extra analytics event fires when a launch extra equals a fixed value.
            if (StringResolver.resolve("") == intent.getStringExtra(StringResolver.resolve(""))) {
                Analytics.tracker().onBrowserOpenedFromReference()
            }
            // Opens the launch URL in an external viewer, or an empty Uri when the extra is
            // missing.
            val urlForForward = intent.getStringExtra(StringResolver.resolve("")) ?: ""
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlForForward)))
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()

        // 销毁WebView
        try {
            // Runs a final script, clears the cache including disk files, destroys the WebView and
            // detaches it; any exception is only printed.
            val webView = binding.webView
            webView.evaluateJavascript(StringResolver.resolve(""), ValueCallback<String> {})
            webView.clearCache(true)
            webView.destroy()

            // 从父视图中移除
            val parent = webView.parent
            if (parent is ViewGroup) {
                parent.removeView(webView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        // WebView history is consumed first; the system back handling runs only when there is
        // nothing to go back to.
        if (tryGoBackInWeb()) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Returns false when back is disabled by an extra, when there is no history, or when the
     * current URL starts with a fixed prefix; otherwise it calls goBack and returns true.
     */
    private fun tryGoBackInWeb(): Boolean {
        val webView = binding.webView
        val disableBack = intent.getBooleanExtra(StringResolver.resolve(""), false)
        if (disableBack) {
            return false
        }
        if (!webView.canGoBack()) {
            return false
        }
        val currentUrl = webView.url
        if (currentUrl != null && currentUrl.startsWith(StringResolver.resolve(""))) {
            return false
        }
        webView.goBack()
        return true
    }

    /**
     * Extra keys are resolved once, when the class is initialised, and shared by the launch
     * helpers and onCreate.
     */
    companion object {
        /**
         * Request code matched in onActivityResult for file-chooser results.
         */
        internal const val FILE_CHOOSER_REQUEST_CODE = 1
        const val CACHE_ELSE_NETWORK_MODE: Int = 2
        private val PLACEHOLDER_KEY: String = StringResolver.resolve("")
        @JvmField
        val EXTRA_TITLE_KEY: String = StringResolver.resolve("")
        @JvmField
        val EXTRA_SHOW_PROGRESS: String = StringResolver.resolve("")
        @JvmField
        val EXTRA_REFERRER_KEY: String = StringResolver.resolve("")
        @JvmField
        val EXTRA_LOGIN_REQUIRED: String = StringResolver.resolve("")
        @JvmField
        val EXTRA_URL_KEY: String = StringResolver.resolve("")
        @JvmField
        val EXTRA_READING_ID_KEY: String = StringResolver.resolve("")
        @JvmField
        val EXTRA_OPEN_IN_APP: String = StringResolver.resolve("")
        @JvmField
        val EXTRA_DISABLE_BACK: String = StringResolver.resolve("")

        /**
         * Like openPage, but it also sets the show-progress flag, so onCreate creates the progress
         * HUD when the flag is true.
         */
        @JvmStatic
        fun open(context: Context, urlKey: String?, titleKey: String?, showProgressKey: Boolean) {
            val intent = buildIntent(context, urlKey, titleKey)
            intent.putExtra(EXTRA_SHOW_PROGRESS, showProgressKey)
            context.startActivity(intent)
        }

        @JvmStatic
        fun createIntent(activity: Activity, urlKey: String?): Intent {
            val intent = buildDefaultIntent(activity)
            intent.putExtra(EXTRA_URL_KEY, urlKey)
            return intent
        }

        @JvmStatic
        fun openPage(context: Context, urlKey: String?, titleKey: String?) {
            val intent = buildIntent(context, urlKey, titleKey)
            context.startActivity(intent)
        }

        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context,
            url: String?,
            title: String?,
            forceHttpsIfLogin: Boolean = false,
            needReferer: Boolean = false
        ) {
            // Builds the same URL-and-title intent as openPage.
            val intent = buildIntent(context, url, title)
            context.startActivity(intent)
        }

        @JvmStatic
        fun buildIntent(context: Context, urlKey: String?, titleKey: String?): Intent {
            val intent = Intent(context, H5Activity::class.java)
            intent.putExtra(EXTRA_URL_KEY, urlKey)
            intent.putExtra(EXTRA_TITLE_KEY, titleKey)
            return intent
        }

        @JvmStatic
        fun startForResult(activity: Activity, urlKey: String?, titleKey: String?, readingIdKey: Long) {
            val intent = createIntent(activity, urlKey)
            intent.putExtra(EXTRA_TITLE_KEY, titleKey)
            intent.putExtra(EXTRA_READING_ID_KEY, readingIdKey)
            activity.startActivityForResult(intent, 1)
        }

        @JvmStatic
        fun launch(context: Context, urlKey: String?) {
            val intent = Intent(context, H5Activity::class.java)
            intent.putExtra(EXTRA_URL_KEY, urlKey)
            intent.putExtra(EXTRA_SHOW_PROGRESS, true)
            context.startActivity(intent)
        }

        @JvmStatic
        fun newIntent(activity: Activity, urlKey: String?): Intent {
            val intent = buildDefaultIntent(activity)
            intent.putExtra(EXTRA_URL_KEY, urlKey)
            return intent
        }

        @JvmStatic
        fun open(context: Context, url: String, title: String) = H5Launcher.open(context, url, title)

        @JvmStatic
        fun open(context: Context, url: String, title: String, isAlipay: Boolean, fallbackMode: Boolean) =
            openLink(context, url, title, isAlipay, fallbackMode)

        @JvmStatic
        fun openLink(context: Context, url: String, title: String, isAlipay: Boolean, fallbackMode: Boolean) =
            H5Launcher.openLink(context, url, title, isAlipay, fallbackMode)

        @JvmStatic
        fun openForReading(activity: Activity, url: String, title: String?, readingId: Long) =
            H5Launcher.openForResult(activity, url, title ?: "", readingId)

        @JvmStatic
        fun createIntent(activity: Activity, url: String, title: String?, readingId: Long): Intent =
            H5Launcher.createResultIntent(activity, url, title ?: "", readingId)

        @JvmStatic
        fun createNutstoreBindIntent(activity: Activity): Intent = H5Launcher.createBlankIntent(activity)

        @JvmStatic
        fun openDeleteAccountPage(activity: Activity, title: String?) = openPage(activity, StringResolver.resolve(""), title)

        @JvmStatic
        fun buildDefaultIntent(activity: Activity): Intent {
            val intent = Intent(activity, H5Activity::class.java)
            intent.putExtra(EXTRA_READING_ID_KEY, activity.intent.getLongExtra(EXTRA_READING_ID_KEY, -1))
            return intent
        }
    }
}
