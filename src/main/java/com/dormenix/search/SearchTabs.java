/*
 * Three integer tab codes, numbered 1 to 3.
 */
package com.dormenix.search;

public interface SearchTabs {
    int TAB_1 = 1;
    int TAB_2 = 2;
    int TAB_3 = 3;
}
