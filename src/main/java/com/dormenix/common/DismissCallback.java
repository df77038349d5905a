/*
 * Callback with a single no-argument method, for implementers to run on dismissal.
 */
package com.dormenix.common;

public interface DismissCallback {
    void onDismissed();
}
