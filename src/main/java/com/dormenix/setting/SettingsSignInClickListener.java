package com.dormenix.setting;

import android.view.View;

import com.dormenix.R;
import com.dormenix.utilities.Toaster;

class SettingsSignInClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    
    SettingsSignInClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
    
    
    @Override
    public void onClick(View v) {
        activity.signInWithCallbacks(
                () -> {
                    if(activity.sessionManager != null) {
                        activity.sessionManager.refreshUserInfo(true);
                    }
                },
                () -> Toaster.showToastById(R.string.sign_in_failed_hint),
                () -> {
                }
        );
    }
}
