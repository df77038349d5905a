/*
 * Single-method callback interface whose onConfirm takes nothing and returns nothing.
 */
package com.dormenix.widget;

public interface SimpleCallback {
    void onConfirm();
}
