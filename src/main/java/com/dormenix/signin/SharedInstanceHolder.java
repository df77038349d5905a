/*
 * Holds a single static ViewModelKeyFactory, created when the class is initialized; the private
 * constructor prevents instances.
 */
package com.dormenix.signin;

final class SharedInstanceHolder {
    static final ViewModelKeyFactory defaultInstance = new ViewModelKeyFactory();

    private SharedInstanceHolder() {
    }

}
