package com.dormenix.preview;

import android.graphics.Rect;

/**
 * A page of PdfReaderView: draws its visible region and holds the text marks made on it.
 */
public interface EditablePageView {
    int getTop();

    void renderRegion(boolean force, Rect clipRect);

    void clearRenderCache();

    void clearPage();

    boolean hitTestMark(float x, float y);

    void onMarkTouch(float x, float y);

    void cancelMark();

    void showMark();
}
