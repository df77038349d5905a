/*
 * Builds the Intents that start H5Activity, putting the URL, a title or decoded string, and some
 * boolean flags under decoded keys, and either starts them at once or returns them for the caller
 * to start. openLink is the one entry that may leave the app: it first offers a system chooser and
 * falls back to H5Activity when fallbackMode is set or the chooser path throws. openForResult and
 * createResultIntent also carry a Long requestId extra.
 */
package com.dormenix.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dormenix.App
import com.dormenix.R
import com.dormenix.utilities.StringDecoder

object H5Launcher {
    /**
     * Shorthand for openInWebActivity with isAlipay false.
     */
    @JvmStatic
    fun open(context: Context, url: String, title: String) {
        openInWebActivity(context, url, title, false)
    }

    /**
     * Builds the same Intent that open would start, with the last flag fixed false; the caller
     * must start it.
     */
    @JvmStatic
    fun createIntent(context: Context, url: String, title: String): Intent {
        val intent = Intent(context, H5Activity::class.java)
        intent.putExtra(StringDecoder.decode(""), url)
        intent.putExtra(StringDecoder.decode(""), title)
        intent.putExtra(StringDecoder.decode(""), true)
        intent.putExtra(StringDecoder.decode(""), false)
        return intent
    }

    /**
     * Unlike openLink's fallback path, this adds a flag set to true before isAlipay.
     */
    @JvmStatic
    fun openInWebActivity(context: Context, url: String, title: String, isAlipay: Boolean) {
        val intent = Intent(context, H5Activity::class.java)
        intent.putExtra(StringDecoder.decode(""), url)
        intent.putExtra(StringDecoder.decode(""), title)
        intent.putExtra(StringDecoder.decode(""), true)
        intent.putExtra(StringDecoder.decode(""), isAlipay)
        context.startActivity(intent)
    }

    /**
     * Without fallbackMode, the URL goes to a chooser titled with the app name; any exception
     * thrown there reruns this method with fallbackMode true.
     */
    @JvmStatic
    fun openLink(context: Context, url: String, title: String, isAlipay: Boolean, fallbackMode: Boolean) {
        // Fallback path: opens H5Activity directly with three extras, omitting the true flag that
        // openInWebActivity adds.
        if (fallbackMode) {
            val intent = Intent(context, H5Activity::class.java)
            intent.putExtra(StringDecoder.decode(""), url)
            intent.putExtra(StringDecoder.decode(""), title)
            intent.putExtra(StringDecoder.decode(""), isAlipay)
            context.startActivity(intent)
            return
        }
        try {
            val intent = Intent(StringDecoder.decode(""), Uri.parse(url))
            val appName = App.getAppContext().getString(R.string.app_name)
            context.startActivity(Intent.createChooser(intent, appName))
        } catch (e: Exception) {
            // The retry has fallbackMode true and returns before reaching this try, so the
            // recursion is one level deep.
            openLink(context, url, title, isAlipay, true)
        }
    }

    /**
     * Uses request code 2, so the result reaches this activity's onActivityResult under that code.
     */
    @JvmStatic
    fun openForResult(activity: Activity, url: String, title: String, requestId: Long) {
        val intent = Intent(activity, H5Activity::class.java)
        intent.putExtra(StringDecoder.decode(""), url)
        intent.putExtra(StringDecoder.decode(""), title)
        intent.putExtra(StringDecoder.decode(""), true)
        intent.putExtra(StringDecoder.decode(""), true)
        intent.putExtra(StringDecoder.decode(""), requestId)
        activity.startActivityForResult(intent, 2)
    }

    fun createResultIntent(activity: Activity, url: String, title: String, requestId: Long): Intent {
        val intent = Intent(activity, H5Activity::class.java)
        intent.putExtra(StringDecoder.decode(""), url)
        intent.putExtra(StringDecoder.decode(""), title)
        intent.putExtra(StringDecoder.decode(""), true)
        intent.putExtra(StringDecoder.decode(""), true)
        intent.putExtra(StringDecoder.decode(""), requestId)
        return intent
    }

    /**
     * Puts a decoded string as the first extra, then the URL, a true flag and a false flag.
     */
    @JvmStatic
    fun openEmbedded(context: Context, url: String) {
        val intent = Intent(context, H5Activity::class.java)
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
        intent.putExtra(StringDecoder.decode(""), url)
        intent.putExtra(StringDecoder.decode(""), true)
        intent.putExtra(StringDecoder.decode(""), false)
        context.startActivity(intent)
    }

    /**
     * Returns the Intent that openEmbedded would start.
     */
    @JvmStatic
    fun createEmbeddedIntent(activity: Activity, url: String): Intent {
        val intent = Intent(activity, H5Activity::class.java)
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
        intent.putExtra(StringDecoder.decode(""), url)
        intent.putExtra(StringDecoder.decode(""), true)
        intent.putExtra(StringDecoder.decode(""), false)
        return intent
    }

    /**
     * Builds the same extras as createEmbeddedIntent.
     */
    @JvmStatic
    fun createEmbeddedIntentCopy(activity: Activity, url: String): Intent {
        val intent = Intent(activity, H5Activity::class.java)
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
        intent.putExtra(StringDecoder.decode(""), url)
        intent.putExtra(StringDecoder.decode(""), true)
        intent.putExtra(StringDecoder.decode(""), false)
        return intent
    }

    /**
     * Like createEmbeddedIntent, but with an empty string in place of the URL and a third boolean
     * extra set to true.
     */
    @JvmStatic
    fun createBlankIntent(activity: Activity): Intent {
        val intent = Intent(activity, H5Activity::class.java)
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
        intent.putExtra(StringDecoder.decode(""), "")
        intent.putExtra(StringDecoder.decode(""), true)
        intent.putExtra(StringDecoder.decode(""), false)
        intent.putExtra(StringDecoder.decode(""), true)
        return intent
    }
}
