/*
 * Receives a visibility flag; both bottom-menu animation listeners call it when their animations
 * end.
 */
package com.dormenix.widget;

public interface VisibilityListener {
    void onVisibilityChanged(boolean visible);
}
