/*
 * Two integer section type codes, 0 and 1.
 */
package com.dormenix.search;

public interface SectionTypes {
    int TYPE_0 = 0x0;
    int TYPE_1 = 0x1;
}
