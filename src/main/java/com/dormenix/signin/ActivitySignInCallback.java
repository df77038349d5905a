/*
 * Routes third-party sign-in outcomes from the activity flow to its view model, analytics and
 * preferences. onError prints the trace and tracks an error event chosen by matching the stored
 * provider against decoded keys. onSignInResult first logs the result's ext_id when it is
 * non-empty. Then, only if the activity has a view model, it matches the provider argument to
 * complete the sign-in or skip it, tracks the outcome and saves a decoded string asynchronously; a
 * provider that matches no key is logged as an error.
 */
package com.dormenix.signin;

import com.dormenix.model.api.UserActivitiesResponse;
import com.dormenix.model.api.UserTokenResponse;
import com.dormenix.payment.ChatTextDecoder;
import com.dormenix.utilities.AppPrefs;
import com.dormenix.utilities.EventTracker;
import com.dormenix.utilities.LogUtils;
import com.dormenix.utilities.StringHelper;

class ActivitySignInCallback implements SignInResultCallback {
    /**
     * Fixed at construction and read only by onError; onSignInResult matches on its own provider
     * argument instead.
     */
    final String provider;
    final ThirdPartSignInActivity activity;

    ActivitySignInCallback(ThirdPartSignInActivity activity, String provider) {
        this.activity = activity;
        this.provider = provider;
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        // If neither key matches, the exception is printed but nothing is tracked.
        if (UserActivitiesResponse.decodeString("").equals(this.provider)) {
            EventTracker.getInstance().trackProviderSignInError(e.getMessage());
        } else if (ChatTextDecoder.decodeString("").equals(this.provider)) {
            EventTracker.getInstance().trackOtherProviderSignInError(e.getMessage());
        }
    }
    @Override
    public void onSignInResult(String provider, UserTokenResponse result) {
        // result is dereferenced without a null check, so callers must pass a non-null response.
        if (!StringHelper.isNullOrEmptyLength(result.ext_id)) {
            EventTracker.getInstance().sendLog(result.ext_id);
        }
        // Without a view model the result is dropped after the ext_id log: nothing is completed,
        // tracked or saved.
        if (this.activity.viewModel != null) {
            if (UserActivitiesResponse.decodeString("").equals(provider)) {
                this.activity.viewModel.completeSignIn(result);
                EventTracker.getInstance().setSignInSource(result.source);
                // user_created picks the sign-up event; otherwise the sign-in event is tracked.
                if (result.user_created) {
                    EventTracker.getInstance().trackProviderSignUp();
                } else {
                    EventTracker.getInstance().trackProviderSignIn();
                }
                // The save is asynchronous, and the return keeps the later provider checks and the
                // error log from running.
                AppPrefs.saveStringAsync(ChatTextDecoder.decodeString(""));
                return;
            }
            if (UserActivitiesResponse.decodeString("").equals(provider)) {
                this.activity.viewModel.completeSignIn(result);
                EventTracker.getInstance().setSignInSource(result.source);
                if (result.user_created) {
                    EventTracker.getInstance().trackOtherProviderSignUp();
                } else {
                    EventTracker.getInstance().trackOtherProviderSignIn();
                }
                AppPrefs.saveStringAsync(ChatTextDecoder.decodeString(""));
                return;
            }
            // This branch ends the flow through onSkipSignIn without passing the token result to
            // the view model.
            if (UserActivitiesResponse.decodeString("").equals(provider)) {
                this.activity.viewModel.onSkipSignIn();
                AppPrefs.saveStringAsync(ChatTextDecoder.decodeString(""));
                return;
            }
            // Reached only when the view model exists and the provider matched none of the checks
            // above.
            LogUtils.logError(UserActivitiesResponse.decodeString(""), ChatTextDecoder.decodeString(""));
        }
    }
}
