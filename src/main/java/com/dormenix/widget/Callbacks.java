/*
 * Callback interface with six no-argument methods that return nothing.
 */
package com.dormenix.widget;

public interface Callbacks {

    void onSuccess();
    void onFailed();
    void onCancelled();
    void onRetry();
    void onReset();
    void onLoadingChanged();
}
