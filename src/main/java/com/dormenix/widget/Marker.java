/*
 * Empty package-private class with no fields or methods.
 */
package com.dormenix.widget;

class Marker {}
