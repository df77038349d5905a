package com.dormenix.setting;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class PhoneBindContextListener implements OnContextAvailableListener {
    final Hilt_PhoneBindActivity activity;
    
    PhoneBindContextListener(Hilt_PhoneBindActivity activity) {
        this.activity = activity;
    }
    
    
    @Override
    public void onContextAvailable(Context context) {
        activity.injectActivity();
    }
}
