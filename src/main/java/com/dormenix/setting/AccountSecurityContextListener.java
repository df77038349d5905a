package com.dormenix.setting;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class AccountSecurityContextListener implements OnContextAvailableListener {
    final Hilt_AccountSecurityActivity activity;
    
    AccountSecurityContextListener(Hilt_AccountSecurityActivity activity) {
        this.activity = activity;
    }
    
    
    @Override
    public void onContextAvailable(Context context) {
        activity.injectActivity();
    }
}
