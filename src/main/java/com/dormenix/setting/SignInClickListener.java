package com.dormenix.setting;

import android.view.View;

import com.dormenix.R;
import com.dormenix.utilities.Toaster;

class SignInClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    
    SignInClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
    
    
    @Override
    public void onClick(View v) {
        activity.requireSignIn(
                () -> {
                    if(activity.userViewModel != null) {
                        activity.userViewModel.loadUser(true);
                    }
                },
                () -> Toaster.showToastById(R.string.sign_in_failed_hint),
                () -> {
                }
        );
    }
}
