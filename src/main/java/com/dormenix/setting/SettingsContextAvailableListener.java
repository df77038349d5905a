package com.dormenix.setting;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class SettingsContextAvailableListener implements OnContextAvailableListener {
    final Hilt_SettingsActivity activity;
    
    SettingsContextAvailableListener(Hilt_SettingsActivity activity) {
        this.activity = activity;
    }
    
    
    @Override
    public void onContextAvailable(Context context) {
        activity.injectActivity();
    }
}
