/*
 * Public interface that inherits SessionEntryPoint's members and adds none of its own.
 */
package com.dormenix.api;

public interface ApiService extends SessionEntryPoint {
}
