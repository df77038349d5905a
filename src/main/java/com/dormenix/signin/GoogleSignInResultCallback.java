/*
 * Receives the result of the Google credential flow for ThirdPartSignInActivity and passes the
 * Google ID token, with the activity's requestedIdToken, to the view model. On an ApiException it
 * logs, tracks the readable status text and, for status 10 combined with one particular
 * requestedIdToken, clears the activity's cached Google options and client and calls
 * startGoogleSignIn again.
 */
package com.dormenix.signin;

import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.dormenix.readinglist.source.ReadingRecordRepository;
import com.dormenix.utilities.EventTracker;

import common.ProEditionKeys;

class GoogleSignInResultCallback implements ActivityResultCallback<ActivityResult> {
    final ThirdPartSignInActivity activity;

    GoogleSignInResultCallback(ThirdPartSignInActivity googleThirdPartSignInActivity) {
        this.activity = googleThirdPartSignInActivity;
    }

    public void onActivityResult(ActivityResult obj) {
        // Cleared before parsing, so the flag is reset whether this attempt succeeds, returns no
        // token or throws.
        this.activity.signInInProgress = false;
        try {
            String googleIdToken = this.activity.signInClient.getSignInCredentialFromIntent(obj.getData()).getGoogleIdToken();
            if (googleIdToken != null) {
                // A null token ends the attempt quietly, with no event and no error tracked.
                this.activity.viewModel.signInWithGoogle(null, this.activity.requestedIdToken, googleIdToken);
            }
        } catch (ApiException e) {
            Log.d(ProEditionKeys.decodeText(""), ReadingRecordRepository.decodeXor(""));
            String statusCodeString = GoogleSignInStatusCodes.getStatusCodeString(e.getStatusCode());
            EventTracker.getInstance().trackSignInError(statusCodeString);
            // Status 10 is CommonStatusCodes.DEVELOPER_ERROR. The retry runs only when
            // requestedIdToken equals the key decoded from ProEditionKeys, and both cached objects
            // are nulled before startGoogleSignIn is called.
            if (e.getStatusCode() == 10 && ProEditionKeys.decodeText("").equals(this.activity.requestedIdToken)) {
                this.activity.googleSignInOptions = null;
                this.activity.googleSignInClient = null;
                this.activity.startGoogleSignIn(ReadingRecordRepository.decodeXor(""));
            }
        }
    }
}
