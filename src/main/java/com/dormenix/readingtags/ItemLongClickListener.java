/*
 * Long-click callback taking item, view and index; returns whether handled.
 */
package com.dormenix.readingtags;

import android.view.View;

public interface ItemLongClickListener<T> {
    boolean onItemLongClick(T item, View clickView, int itemIndex);
}
