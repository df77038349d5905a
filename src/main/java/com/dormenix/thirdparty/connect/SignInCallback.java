/*
 * Passes sign-in dialog outcomes to GuideConnectActivity: finishing calls onSignInSucceeded, an
 * error shows a failure toast, and cancel leaves the screen as it is.
 */
package com.dormenix.thirdparty.connect;

import com.dormenix.R;
import com.dormenix.signin.SignInListener;
import com.dormenix.utilities.Toaster;

class SignInCallback implements SignInListener {
  final GuideConnectActivity activity;

  SignInCallback(GuideConnectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFinish() {
    activity.onSignInSucceeded();
  }

  @Override
  public void onError(Exception e) {
    Toaster.showToastById(R.string.sign_in_failed_hint);
  }

  @Override
  public void onCancel() {}
}
