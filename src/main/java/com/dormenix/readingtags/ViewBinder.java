/*
 * Contract for copying one value of type T onto a given view.
 */
package com.dormenix.readingtags;

import android.view.View;

public interface ViewBinder<T> {
    void bind(T data, View view);
}
