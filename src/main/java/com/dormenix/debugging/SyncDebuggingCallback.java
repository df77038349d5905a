package com.dormenix.debugging;

public interface SyncDebuggingCallback {


    void injectSyncDebuggingActivity(SyncDebuggingActivity activity);
}
