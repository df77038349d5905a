/*
 * Adapts a SignInListener to two optional Runnables: finishing sign-in runs the success action and
 * an error runs the failure action, skipping whichever is null.
 */
package com.dormenix.setting;

import com.dormenix.signin.SignInListener;

class TranslationSignInCallback implements SignInListener {
    final TranslationSettingActivity activity;
    final Runnable successAction;
    final Runnable failureAction;
    
    TranslationSignInCallback(TranslationSettingActivity activity, Runnable successAction, Runnable failureAction) {
        this.activity = activity;
        this.successAction = successAction;
        this.failureAction = failureAction;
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
    
    /**
     * Cancelling does nothing, so the translation switch stays off and no toast appears.
     */
    @Override
    public void onCancel() {
    
    }
}
