package com.dormenix.debugging;

public interface SyncDebuggingCallback {


    void onActivityReady(SyncDebuggingActivity activity);
}
