/*
 * Callback that delivers a code string and a payload string in one call.
 */
package com.dormenix.fragment;

public interface PairCallback {
    void onPaired(String code, String payload);
}
