package com.dormenix.fragment;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.dormenix.R;
import com.dormenix.utilities.AppPrefs;

/**
 * Marks the selected tab and remembers it for the next time the catalogue opens.
 */
class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    final CatalogueDialogFragment owner;

    TabSelectedListener(CatalogueDialogFragment owner) {
        this.owner = owner;
    }

    private static void setSelected(TabLayout.Tab tab, boolean selected) {
        View customView = tab.getCustomView();
        if (customView != null) {
            customView.findViewById(R.id.tab_bg).setSelected(selected);
            customView.findViewById(R.id.tab_icon).setSelected(selected);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        setSelected(tab, true);
        String title = owner.tabTitles.get(tab.getPosition());
        AppPrefs.saveStringAsyncAlt(title);
        owner.updateTitle(title);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        setSelected(tab, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
