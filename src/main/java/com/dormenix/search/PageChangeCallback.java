/*
 * An empty subclass that adds nothing to ViewPager2's page-change callback.
 */
package com.dormenix.search;

import androidx.viewpager2.widget.ViewPager2;

public class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
}
