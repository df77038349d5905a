/*
 * Handles the result of a sign-in activity started from ThirdPartSignInDialogFragment. A
 * successful result that carries a UserTokenResponse extra is recorded as analytics events and
 * then handed to the fragment's view model to finish sign-in.
 */
package com.dormenix.signin;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dormenix.model.api.UserTokenResponse;
import com.dormenix.utilities.EventTracker;

import common.BindTypeKeys;

class DialogSignInResultCallback implements ActivityResultCallback<ActivityResult> {
    final ThirdPartSignInDialogFragment fragment;

    DialogSignInResultCallback(ThirdPartSignInDialogFragment thirdPartSignInDialogFragment) {
        this.fragment = thirdPartSignInDialogFragment;
    }

    public void onActivityResult(ActivityResult obj) {
        // -1 is Activity.RESULT_OK; a cancelled result, or one without an Intent, is ignored with
        // no event tracked.
        if (obj.getResultCode() == -1 && obj.getData() != null) {
            UserTokenResponse userTokenResponse = (UserTokenResponse) obj.getData().getSerializableExtra(BindTypeKeys.decodeText(""));
            if (userTokenResponse != null) {
                EventTracker.getInstance().trackSignInSource(userTokenResponse.source);
                // The source is tracked first in both cases, then user_created picks a sign-up
                // event for a new account or a sign-in event for an existing one.
                if (userTokenResponse.user_created) {
                    EventTracker.getInstance().trackSignUp();
                } else {
                    EventTracker.getInstance().trackSignIn();
                }
                this.fragment.viewModel.completeSignIn(userTokenResponse);
            }
        }
    }
}
