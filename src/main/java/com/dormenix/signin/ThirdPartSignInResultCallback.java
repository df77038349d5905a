/*
 * Handles the result of a sign-in activity started by ThirdPartSignInActivity. An OK result with a
 * UserTokenResponse extra is tracked by source and as a sign-up or sign-in, a preference string is
 * saved asynchronously, and the response then goes to the activity's view model to finish sign-in.
 */
package com.dormenix.signin;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dormenix.database.user.UserDao;
import com.dormenix.model.api.CategoryRequestBody;
import com.dormenix.model.api.UserTokenResponse;
import com.dormenix.utilities.AppPrefs;
import com.dormenix.utilities.EventTracker;

class ThirdPartSignInResultCallback implements ActivityResultCallback<ActivityResult> {
    final ThirdPartSignInActivity activity;

    ThirdPartSignInResultCallback(ThirdPartSignInActivity googleThirdPartSignInActivity) {
        this.activity = googleThirdPartSignInActivity;
    }

    public void onActivityResult(ActivityResult obj) {
        // -1 is Activity.RESULT_OK; any other code, or a null Intent, does nothing.
        if (obj.getResultCode() == -1 && obj.getData() != null) {
            UserTokenResponse userTokenResponse = (UserTokenResponse) obj.getData().getSerializableExtra(UserDao.decodeText(""));
            if (userTokenResponse != null) {
                EventTracker.getInstance().trackSignInSource(userTokenResponse.source);
                if (userTokenResponse.user_created) {
                    EventTracker.getInstance().trackSignUp();
                } else {
                    EventTracker.getInstance().trackSignIn();
                }
                // The save is queued before completeSignIn and runs only on this path, that is,
                // when a token response was received.
                AppPrefs.saveStringAsync(CategoryRequestBody.decodeText(""));
                this.activity.viewModel.completeSignIn(userTokenResponse);
            }
        }
    }
}
