package com.dormenix.setting;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class TranslationSettingContextAvailableListener implements OnContextAvailableListener {
    final Hilt_TranslationSettingActivity activity;
    
    TranslationSettingContextAvailableListener(Hilt_TranslationSettingActivity activity) {
        this.activity = activity;
    }
    
    
    @Override
    public void onContextAvailable(Context context) {
        activity.injectActivity();
    }
}
