/*
 * Delivers third-party sign-in outcomes for the dialog flow to the dialog's view model and to
 * analytics. onError tracks a provider-specific error event, then always passes the exception to
 * the dialog. onSignInResult logs a non-empty ext_id and, only if the dialog has a view model,
 * completes or skips sign-in by matching the provider argument. Unlike the activity callback, it
 * saves nothing to preferences. An unmatched provider is warned about and reported to the dialog
 * as a new exception.
 */
package com.dormenix.signin;

import android.util.Log;

import com.dormenix.model.api.UserTokenRequestBody;
import com.dormenix.model.api.UserTokenResponse;
import com.dormenix.readinglist.ReadingListItemRequest;
import com.dormenix.utilities.EventTracker;
import com.dormenix.utilities.StringHelper;

class DialogSignInCallback implements SignInResultCallback {
    /**
     * Read only by onError; onSignInResult matches on the provider it is passed.
     */
    final String provider;
    final ThirdPartSignInDialogFragment dialog;

    DialogSignInCallback(ThirdPartSignInDialogFragment dialog, String provider) {
        this.dialog = dialog;
        this.provider = provider;
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        if (ReadingListItemRequest.decodeString("").equals(this.provider)) {
            EventTracker.getInstance().trackProviderSignInError(e.getMessage());
        } else if (UserTokenRequestBody.decodeString("").equals(this.provider)) {
            EventTracker.getInstance().trackOtherProviderSignInError(e.getMessage());
        }
        // Runs whether or not a provider key matched, so the dialog sees every error.
        this.dialog.reportError(e);
    }
    @Override
    public void onSignInResult(String provider, UserTokenResponse result) {
        // result must be non-null, because ext_id is read before any other check.
        if (!StringHelper.isNullOrEmptyLength(result.ext_id)) {
            EventTracker.getInstance().sendLog(result.ext_id);
        }
        // With no view model, nothing after the ext_id log happens and no error reaches the
        // dialog.
        if (this.dialog.viewModel != null) {
            if (ReadingListItemRequest.decodeString("").equals(provider)) {
                this.dialog.viewModel.completeSignIn(result);
                EventTracker.getInstance().setSignInSource(result.source);
                if (result.user_created) {
                    EventTracker.getInstance().trackProviderSignUp();
                    return;
                } else {
                    EventTracker.getInstance().trackProviderSignIn();
                    return;
                }
            }
            if (UserTokenRequestBody.decodeString("").equals(provider)) {
                this.dialog.viewModel.completeSignIn(result);
                EventTracker.getInstance().setSignInSource(result.source);
                if (result.user_created) {
                    EventTracker.getInstance().trackOtherProviderSignUp();
                    return;
                } else {
                    EventTracker.getInstance().trackOtherProviderSignIn();
                    return;
                }
            }
            // Only this path and the fallback below reach the end of the method; the completion
            // branches return early.
            if (ReadingListItemRequest.decodeString("").equals(provider)) {
                this.dialog.viewModel.onSkipSignIn();
            } else {
                Log.w(UserTokenRequestBody.decodeString(""), ReadingListItemRequest.decodeString(""));
                // Turns an unknown provider into a dialog error, so the user does not get a silent
                // no-op.
                this.dialog.reportError(new Exception(UserTokenRequestBody.decodeString("")));
            }
        }
    }

}
