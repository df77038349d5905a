package com.dormenix.fragment;

/**
 * Hears the choice made in the reading-mode menu.
 */
public interface ContentListener {
    void onRefresh();

    void onSelectionChanged(int pageMode, boolean aiReflow);

    void onReady();
}
