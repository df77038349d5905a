/*
 * Pairs a Point with an int index; the point field is package-visible, the index only through its
 * getter.
 */
package com.dormenix.widget;

import android.graphics.Point;

public class PointInfo {

    Point point;
    private int index;

    public PointInfo(Point point, int index){

        this.point = point;
        this.index = index;
    }

    public Point getPoint(){
        return point;
    }

    public int getIndex() {
        return index;
    }
}
