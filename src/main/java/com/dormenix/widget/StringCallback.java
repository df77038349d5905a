/*
 * Single-method callback interface that delivers one String value through onResult.
 */
package com.dormenix.widget;

public interface StringCallback {
    void onResult(String value);
}
