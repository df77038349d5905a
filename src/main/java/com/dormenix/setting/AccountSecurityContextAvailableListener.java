package com.dormenix.setting;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class AccountSecurityContextAvailableListener implements OnContextAvailableListener {
    final Hilt_AccountSecurityActivity activity;
    
    AccountSecurityContextAvailableListener(Hilt_AccountSecurityActivity activity) {
        this.activity = activity;
    }
    
    
    @Override
    public void onContextAvailable(Context context) {
        activity.injectActivity();
    }
}
