package com.dormenix.sync;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * The app's sync singletons for code outside injection (UserSyncManager).
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface SyncEntryPoint {
    ReadingListSyncManager getReadingListSyncManager();

    SyncRepository getSyncRepository();
}
