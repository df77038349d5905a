package com.dormenix.main;

import com.dormenix.signin.SignInListener;

/**
 * Reloads the user and the reading list once the sign-in dialog has signed the user in.
 */
class SignInDialogListener implements SignInListener {
    private final MainActivity activity;

    SignInDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onFinish() {
        activity.setLoadingState(true);
        activity.refreshFragment();
    }
}
