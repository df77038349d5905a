/*
 * Declares a single no-argument refresh callback for listeners to implement.
 */
package com.dormenix.recentfiles;

public interface RecentFilesRefreshListener {
    public void refresh();
}
