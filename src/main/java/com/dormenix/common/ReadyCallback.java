package com.dormenix.common;

public interface ReadyCallback<T> {
    void onReady(T result, Exception e);
}
