package com.dormenix.debugging;

public interface SyncDebuggingActivity_GeneratedInjector {


    void injectSyncDebuggingActivity(SyncDebuggingActivity activity);
}
