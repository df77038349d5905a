package com.dormenix.base;

/**
 * Lifecycle contract: BaseFragment calls start on resume and stop on pause.
 */
public interface Presenter {
    void stop();

    void start();
}
