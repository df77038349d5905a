/*
 * Wraps a single Rect, stored as given and returned by getBounds.
 */
package com.dormenix.widget;

import android.graphics.Rect;

public class BoundsHolder {

    Rect bounds;

    public BoundsHolder(Rect bounds){
        this.bounds = bounds;
    }

    public Rect getBounds(){
        return bounds;
    }
}
