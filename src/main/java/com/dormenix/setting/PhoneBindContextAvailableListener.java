package com.dormenix.setting;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class PhoneBindContextAvailableListener implements OnContextAvailableListener {
    final Hilt_PhoneBindActivity activity;
    
    PhoneBindContextAvailableListener(Hilt_PhoneBindActivity activity) {
        this.activity = activity;
    }
    
    
    @Override
    public void onContextAvailable(Context context) {
        activity.injectActivity();
    }
}
