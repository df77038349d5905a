/*
 * Lazy holder: the JVM creates the shared ApiClient once, thread-safely, on first access.
 */
package com.dormenix.api;

final class ApiClientHolder {

    private ApiClientHolder() {

    }

    static final ApiClient instance = new ApiClient();
}
