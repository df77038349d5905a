/*
 * Public interface that inherits AppEntryPoint's members and declares none of its own.
 */
package com.dormenix.api;

public interface ApiComponent extends AppEntryPoint {
}
