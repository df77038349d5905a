/*
 * Integer constants that choose how RecentTagAdapter styles and labels its tag chips.
 */
package com.dormenix.recentfiles;

public interface TagMode {
    int READING_TAG = 1;
    int HISTORY_TAG = 4;
    int EDITABLE_TAG = 2;
    int SEARCH_TAG = 3;
}
