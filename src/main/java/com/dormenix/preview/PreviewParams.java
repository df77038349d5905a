/*
 * Groups the same ten preview-load values that DeferredLoadRunnable forwards to loadPreview into
 * one holder with no behavior of its own. The fields are package-visible and not final, so they
 * can be changed after construction.
 */
package com.dormenix.preview;

import android.graphics.Rect;

class PreviewParams {
    String filePath;
    String fileName;
    Rect bounds;
    String query;
    int pageIndex;
    boolean reflow;
    String label;
    String color;
    String mode;
    String extra;

    public PreviewParams(String filePath, String fileName, Rect bounds, String query, int pageIndex,
                         boolean reflow, String label, String color, String mode, String extra) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.bounds = bounds;
        this.query = query;
        this.pageIndex = pageIndex;
        this.reflow = reflow;
        this.label = label;
        this.color = color;
        this.mode = mode;
        this.extra = extra;
    }
}
