/*
 * Immutable pair of flags: a sync is running, and local changes are pending.
 */
package com.dormenix.readinglist;

public class ReadingListSyncUiState {
    public final boolean isSyncing;
    public final boolean hasPendingChanges;

    public ReadingListSyncUiState(boolean isSyncing, boolean hasPendingChanges) {
        this.isSyncing = isSyncing;
        this.hasPendingChanges = hasPendingChanges;
    }
}
