/*
 * Single-method interface for objects that can be asked to retry.
 */
package com.dormenix.fragment;

public interface Retryable {
    void onRetry();
}
