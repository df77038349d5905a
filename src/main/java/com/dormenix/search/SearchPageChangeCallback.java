/*
 * Passes each ViewPager2 page selection to the search activity, which updates its tab colors for
 * the newly selected position.
 */
package com.dormenix.search;

class SearchPageChangeCallback extends com.dormenix.search.PageChangeCallback {
    final SearchActivity activity;

    @Override
   public void onPageSelected(int i) {
        super.onPageSelected(i);
        activity.updateTabColors(i);
    }

    SearchPageChangeCallback(SearchActivity searchActivity) {
        activity = searchActivity;
    }
}
