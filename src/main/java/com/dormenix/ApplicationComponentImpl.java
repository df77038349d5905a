/*
 * Holds the application-wide singletons: sixteen lazily created, double-checked providers for
 * session, reading-list, note, sync and tag data, all constructed by SwitchingProvider, with the
 * DAO-backed ones reading a single DatabaseModule. Dependencies are resolved by id; for example
 * SessionManager needs DatabaseSessionStore, and each repository needs its local data source.
 * SwitchingProvider reads these fields only when get() runs, so assignment order in setUpProviders
 * does not matter as long as every field is set before the first get(). The component also exposes
 * a few singletons directly and creates builders for retained and service child components.
 */
package com.dormenix;

import com.google.common.collect.ImmutableSet;
import com.dormenix.session.SessionManager;
import com.dormenix.session.store.DatabaseSessionStore;
import com.dormenix.di.DatabaseModule;
import com.dormenix.note.repository.EventRepository;
import com.dormenix.note.repository.NoteRepository;
import com.dormenix.note.sync.NoteDataEventStore;
import com.dormenix.note.sync.NoteDataStore;
import com.dormenix.readinglist.source.ReadingListEventRepository;
import com.dormenix.readinglist.source.ReadingListRepository;
import com.dormenix.readinglist.source.ReadingRecordRepository;
import com.dormenix.readinglist.source.local.ReadingListEventLocalDataSource;
import com.dormenix.readinglist.source.local.ReadingListLocalDataSource;
import com.dormenix.readinglist.source.local.ReadingRecordLocalDataSource;
import com.dormenix.readingtags.repository.CategoryService;
import com.dormenix.readingtags.repository.impl.CategoryRepositoryImpl;
import com.dormenix.sync.ReadingListSyncManager;
import com.dormenix.sync.SyncRepository;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.internal.DoubleCheck;

import java.util.Set;

import javax.inject.Provider;

final class ApplicationComponentImpl extends AppComponent {
  /**
   * Alias of this instance handed to every SwitchingProvider and child builder.
   */
  private final ApplicationComponentImpl appComponent = this;

  Provider<DatabaseSessionStore> accountStore;

  Provider<SessionManager> accountManager;

  /**
   * DatabaseModule whose DAO factory methods SwitchingProvider calls for ids 1, 3, 5, 7, 9, 13 and
   * 15.
   */
  final DatabaseModule applicationModule;

  Provider<ReadingListLocalDataSource> readingListLocalDataSource;

  Provider<ReadingListRepository> readingListRepository;

  Provider<ReadingListEventLocalDataSource> readingListEventLocalDataSource;

  Provider<ReadingListEventRepository> readingListEventRepository;

  Provider<NoteDataStore> noteDatabase;

  Provider<NoteRepository> noteRemoteDataSource;

  Provider<NoteDataEventStore> noteLocalDataSource;

  Provider<EventRepository> noteRepository;

  Provider<SyncRepository> syncRepository;

  Provider<ReadingRecordLocalDataSource> readingRecordLocalDataSource;

  Provider<ReadingRecordRepository> readingRecordRepository;

  Provider<ReadingListSyncManager> syncManager;

  Provider<CategoryRepositoryImpl> readingTagsLocalDataSource;

  Provider<CategoryService> readingTagsRepository;

  /**
   * The module must be stored before any provider's get() runs, because the DAO-backed cases read
   * it from this field.
   */
  ApplicationComponentImpl(DatabaseModule applicationModuleParam) {
    this.applicationModule = applicationModuleParam;

    setUpProviders(applicationModuleParam);
  }

  private void setUpProviders(final DatabaseModule applicationModuleParam) {
    // Each DoubleCheck wrapper creates its object on the first get() and returns that same
    // instance afterwards, which makes every binding here a singleton; for example accountManager
    // (id 0) calls accountStore.get() (id 1) once, and both stay cached from then on.
    this.accountStore = DoubleCheck.provider(new SwitchingProvider<DatabaseSessionStore>(appComponent, 1));
    this.accountManager = DoubleCheck.provider(new SwitchingProvider<SessionManager>(appComponent, 0));
    this.readingListLocalDataSource = DoubleCheck.provider(new SwitchingProvider<ReadingListLocalDataSource>(appComponent, 3));
    this.readingListRepository = DoubleCheck.provider(new SwitchingProvider<ReadingListRepository>(appComponent, 2));
    this.readingListEventLocalDataSource = DoubleCheck.provider(new SwitchingProvider<ReadingListEventLocalDataSource>(appComponent, 5));
    this.readingListEventRepository = DoubleCheck.provider(new SwitchingProvider<ReadingListEventRepository>(appComponent, 4));
    this.noteDatabase = DoubleCheck.provider(new SwitchingProvider<NoteDataStore>(appComponent, 7));
    this.noteRemoteDataSource = DoubleCheck.provider(new SwitchingProvider<NoteRepository>(appComponent, 6));
    this.noteLocalDataSource = DoubleCheck.provider(new SwitchingProvider<NoteDataEventStore>(appComponent, 9));
    this.noteRepository = DoubleCheck.provider(new SwitchingProvider<EventRepository>(appComponent, 8));
    this.syncRepository = DoubleCheck.provider(new SwitchingProvider<SyncRepository>(appComponent, 10));
    this.readingRecordLocalDataSource = DoubleCheck.provider(new SwitchingProvider<ReadingRecordLocalDataSource>(appComponent, 13));
    this.readingRecordRepository = DoubleCheck.provider(new SwitchingProvider<ReadingRecordRepository>(appComponent, 12));
    this.syncManager = DoubleCheck.provider(new SwitchingProvider<ReadingListSyncManager>(appComponent, 11));
    this.readingTagsLocalDataSource = DoubleCheck.provider(new SwitchingProvider<CategoryRepositoryImpl>(appComponent, 15));
    this.readingTagsRepository = DoubleCheck.provider(new SwitchingProvider<CategoryService>(appComponent, 14));
  }

  /**
   * Empty body: the App instance receives no fields from this component.
   */
  @Override
  public void injectApplication(App app) {
  }

  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    // Returns an empty set, so this component contributes no flag values for Hilt's fragment
    // getContext fix.
    return ImmutableSet.<Boolean>of();
  }

  @Override
  public SessionManager getUserSession() {
    // Returns the single SessionManager from its DoubleCheck provider, creating it and its
    // DatabaseSessionStore on the first call.
    return accountManager.get();
  }

  @Override
  public ReadingListSyncManager getReadingListSyncManager() {
    // The first call builds ReadingListSyncManager together with the reading-list,
    // reading-list-event, session and reading-record singletons it depends on.
    return syncManager.get();
  }

  @Override
  public SyncRepository getSyncRepository() {
    return syncRepository.get();
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedBuilderImpl(appComponent);
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceBuilderImpl(appComponent);
  }

}
