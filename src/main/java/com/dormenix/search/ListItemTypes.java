/*
 * Three integer constants, 0 to 2, naming list item type codes.
 */
package com.dormenix.search;

public interface ListItemTypes {
    int TYPE_1 = 1;
    int TYPE_0 = 0;
    int TYPE_2 = 2;
}
