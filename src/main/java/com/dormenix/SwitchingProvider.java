/*
 * Creates each application singleton from a numeric id, reading its dependencies back through the
 * owning component's provider fields. The ids map as follows: 0 is SessionManager, 1 is
 * DatabaseSessionStore, 2 to 5 are reading-list repositories and local sources, 6 to 9 are note
 * stores and repositories, 10 is SyncRepository, 11 is ReadingListSyncManager, 12 and 13 are
 * reading records, and 14 and 15 are categories. Odd ids mostly wrap a DAO taken from the
 * DatabaseModule. Instances are cached by the DoubleCheck wrappers in ApplicationComponentImpl,
 * not here.
 */
package com.dormenix;

import com.dormenix.session.SessionManager;
import com.dormenix.account.session.remote.RemoteUserService;
import com.dormenix.session.store.DatabaseSessionStore;
import com.dormenix.di.CategoriesDaoProvider;
import com.dormenix.di.NoteDataDaoProvider;
import com.dormenix.di.NoteDataEventDaoProvider;
import com.dormenix.di.ReadingDataDaoProvider;
import com.dormenix.di.ReadingDataEventDaoProvider;
import com.dormenix.di.ReadingRecordDaoProvider;
import com.dormenix.di.UserDaoProvider;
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

import javax.inject.Provider;

final class SwitchingProvider<T> implements Provider<T> {
  private final ApplicationComponentImpl appComponent;

  /**
   * Selects which binding get() builds; the valid values are 0 through 15.
   */
  private final int id;

  SwitchingProvider(ApplicationComponentImpl appComponent, int id) {
    this.appComponent = appComponent;
    this.id = id;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    // The single-case switches are tested in turn from id 15 down to 0; the first match returns a
    // new instance, and an id outside 0 to 15 reaches the AssertionError at the end.
    switch (id) {
      case 15:
      return (T) new CategoryRepositoryImpl(CategoriesDaoProvider.proxyProvideCategoriesDao(appComponent.applicationModule)); }
  
    switch (id) {
      case 14:
      // Case 14 depends on case 15 through readingTagsLocalDataSource, so the first request for
      // CategoryService also creates the CategoryRepositoryImpl.
      return (T) new CategoryService(appComponent.readingTagsLocalDataSource.get()); }
  
    switch (id) {
      case 13:
      return (T) new ReadingRecordLocalDataSource(ReadingRecordDaoProvider.proxyProvideReadingRecordDao(appComponent.applicationModule)); }
  
    switch (id) {
      case 12:
      return (T) new ReadingRecordRepository(appComponent.readingRecordLocalDataSource.get()); }
  
    switch (id) {
      case 11:
      // Worked example: the first request for id 11 pulls id 2 (which pulls 3), id 4 (which pulls
      // 5), id 0 (which pulls 1) and id 12 (which pulls 13), so up to nine objects, the sync
      // manager included, are built in a single call.
      return (T) new ReadingListSyncManager(appComponent.readingListRepository.get(), appComponent.readingListEventRepository.get(), appComponent.accountManager.get(), appComponent.readingRecordRepository.get()); }
  
    switch (id) {
      case 10:
      // SyncRepository reuses the note providers for ids 6 and 8, the session manager and the
      // reading-list repository, so it shares state with any view model that reads the same
      // fields.
      return (T) new SyncRepository(appComponent.noteRemoteDataSource.get(), appComponent.noteRepository.get(), appComponent.accountManager.get(), appComponent.readingListRepository.get()); }
  
    switch (id) {
      case 9:
      return (T) new NoteDataEventStore(NoteDataEventDaoProvider.proxyProvideNoteDataEventDao(appComponent.applicationModule)); }
  
    switch (id) {
      case 8:
      return (T) new EventRepository(appComponent.noteLocalDataSource.get()); }
  
    switch (id) {
      case 7:
      return (T) new NoteDataStore(NoteDataDaoProvider.proxyProvideNoteDataDao(appComponent.applicationModule)); }
  
    switch (id) {
      case 6:
      return (T) new NoteRepository(appComponent.noteDatabase.get()); }
  
    switch (id) {
      case 5:
      return (T) new ReadingListEventLocalDataSource(ReadingDataEventDaoProvider.proxyProvideReadingDataEventDao(appComponent.applicationModule)); }
  
    switch (id) {
      case 4:
      return (T) new ReadingListEventRepository(appComponent.readingListEventLocalDataSource.get()); }
  
    switch (id) {
      case 3:
      return (T) new ReadingListLocalDataSource(ReadingDataDaoProvider.proxyProvideReadingDataDao(appComponent.applicationModule)); }
  
    switch (id) {
      case 2:
      return (T) new ReadingListRepository(appComponent.readingListLocalDataSource.get()); }
  
    switch (id) {
      case 1:
      return (T) new DatabaseSessionStore(UserDaoProvider.proxyProvideUserDao(appComponent.applicationModule)); }
  
    switch (id) {
      case 0:
      // A new RemoteUserService is created each time this case runs; with the DoubleCheck wrapper
      // on accountManager, that happens once per application component.
      return (T) new SessionManager(appComponent.accountStore.get(), new RemoteUserService()); }
  
    throw new AssertionError(id);
  }
}
