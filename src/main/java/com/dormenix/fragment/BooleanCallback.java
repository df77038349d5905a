/*
 * Single-method callback that hands a boolean checked result to its caller.
 */
package com.dormenix.fragment;

public interface BooleanCallback {
    void onResult(boolean checked);
}
