/*
 * Handles sign-in results for H5Activity: an error shows a toast, cancel does nothing, and finish
 * re-injects the session script.
 */
package com.dormenix.webview

import com.dormenix.R
import com.dormenix.signin.SignInListener
import com.dormenix.utilities.Toaster

class SignInCallback(private val activity: H5Activity) : SignInListener {
    override fun onCancel() {
    }

    override fun onError(e: Exception) {
        Toaster.showToastById(R.string.sign_in_failed_hint)
    }

    override fun onFinish() {
        activity.injectSessionScript()
    }
}
