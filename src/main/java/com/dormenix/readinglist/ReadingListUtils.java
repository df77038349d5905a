/*
 * Holds no members; the private constructor prevents any instance from being created.
 */
package com.dormenix.readinglist;

public final class ReadingListUtils {

    private ReadingListUtils() {
        // disable
    }
}
