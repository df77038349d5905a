/*
 * Backs the search ViewPager2 with the activity's activeFragments list. The item count is the list
 * size, and each position returns the fragment already stored there instead of building a new one.
 */
package com.dormenix.search;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

class SearchPagerAdapter extends FragmentStateAdapter {
    final SearchActivity activity;

    @Override
    public int getItemCount() {
        return activity.activeFragments.size();
    }

    @Override
    public Fragment createFragment(int i) {
        // Every element of activeFragments must be a Fragment, or this cast throws
        // ClassCastException.
        return (Fragment) activity.activeFragments.get(i);
    }

    SearchPagerAdapter(SearchActivity searchActivity, FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        activity = searchActivity;
    }
}
