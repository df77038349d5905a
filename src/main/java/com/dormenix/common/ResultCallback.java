/*
 * Callback that receives a result and an exception together in a single call.
 */
package com.dormenix.common;

public interface ResultCallback<T> {
    void onResult(T result, Exception e);
}
