/*
 * Empty package-private class with no members or behavior.
 */
package com.dormenix;

class PlaceholderHolder {
}
