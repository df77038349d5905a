package com.dormenix.utilities;

import com.dormenix.App;
import com.dormenix.sync.SyncEntryPoint;

import dagger.hilt.android.EntryPointAccessors;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Syncs the signed-in user's reading list and then the notes in the background, once the main screen has
 * loaded the user; a sync still running is left to finish.
 */
public class UserSyncManager {
    private static final UserSyncManager INSTANCE = new UserSyncManager();

    private Disposable syncing;

    public static UserSyncManager getInstance() {
        return INSTANCE;
    }

    public synchronized void sync() {
        if (syncing != null && !syncing.isDisposed()) {
            return;
        }
        SyncEntryPoint entryPoint = EntryPointAccessors.fromApplication(App.getAppContext(), SyncEntryPoint.class);
        syncing = entryPoint.getReadingListSyncManager().runSync(false)
                .concatWith(entryPoint.getSyncRepository().runSync(true))
                .subscribeOn(Schedulers.io())
                .subscribe(done -> {
                }, error -> LogUtils.logErrorForClassWithThrowable(UserSyncManager.class, "sync failed", error));
    }
}
