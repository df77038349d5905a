package com.dormenix.setting;

import com.dormenix.signin.SignInListener;

class SignInCallback implements SignInListener {
    final SettingsActivity activity;
    final Runnable successAction;
    final Runnable failureAction;
    final Runnable cancelAction;
    
    SignInCallback(SettingsActivity activity, Runnable successAction, Runnable failureAction, Runnable cancelAction) {
        this.activity = activity;
        this.successAction = successAction;
        this.failureAction = failureAction;
        this.cancelAction = cancelAction;
    }
    
    
    @Override
    public void onFinish() {
        if(successAction != null) {
            successAction.run();
        }
    }
    
    @Override
    public void onError(Exception e) {
        if(failureAction != null) {
            failureAction.run();
        }
    }
    
    @Override
    public void onCancel() {
        if(cancelAction != null) {
            cancelAction.run();
        }
    }
}
