/*
 * Listener interface with two no-argument callbacks, onShow and onHide.
 */
package com.dormenix.widget;

public interface ViewStateListener {
    void onShow();
    void onHide();
}
