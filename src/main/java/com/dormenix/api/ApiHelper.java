/*
 * Empty package-private class with no fields, methods or declared constructors.
 */
package com.dormenix.api;

class ApiHelper {
}
