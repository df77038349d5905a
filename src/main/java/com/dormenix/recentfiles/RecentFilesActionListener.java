package com.dormenix.recentfiles;

/**
 * Told of a long press on a reading of the list (the host starts multi-select).
 */
public interface RecentFilesActionListener {
    void onItemLongClick();
}
