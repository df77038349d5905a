/*
 * Utility holder with no members; the private constructor and final modifier stop it being
 * instantiated or extended.
 */
package com.dormenix.readinglist;

public final class ReadingListUtil {
    private ReadingListUtil() {
        // no-op
    }
}
