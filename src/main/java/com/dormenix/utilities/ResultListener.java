/*
 * Callback with two no-argument outcomes, accepted and dismissed, for implementers to react to.
 */
package com.dormenix.utilities;

public interface ResultListener {
    void onAccepted();

    void onDismissed();
}
