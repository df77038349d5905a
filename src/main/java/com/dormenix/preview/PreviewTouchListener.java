/*
 * Declares callbacks for presses, taps, pans, zoom, scale end, page-rect changes and scroll stops,
 * with onTouchDown returning a boolean and getCurrentPage returning an int.
 */
package com.dormenix.preview;

import android.graphics.Rect;

public interface PreviewTouchListener {
    boolean onTouchDown(float x, float y);
    void onTouchUp();
    void onLongPress();
    void onSingleTap();
    void onDoubleTap();
    void onPanned(float dx, float dy);
    int getCurrentPage();
    void onPageRectChanged(boolean isGeometryChange, Rect rect);
    void onScrollStopped();
    void onZoomStarted();
    void onZoomEnded();
    void onScaleEnd();
}
