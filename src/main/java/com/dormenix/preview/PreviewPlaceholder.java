package com.dormenix.preview;

/**
 * Declares an empty public class that has no members of its own.
 */
public class PreviewPlaceholder {
}
