/*
 * Dagger factory that builds ReadingListViewModel from four providers: event repository, reading
 * list repository, session manager and sync manager. Each get resolves all four providers again
 * and constructs a new view model, while newInstance allows the same construction without
 * providers. The constructor, create and newInstance all take the dependencies in the same order.
 */
package com.dormenix.readinglist;

import com.dormenix.session.SessionManager;
import com.dormenix.readinglist.source.ReadingListEventRepository;
import com.dormenix.readinglist.source.ReadingListRepository;
import com.dormenix.sync.ReadingListSyncManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadingListViewModel_Factory implements Factory<ReadingListViewModel> {
  /**
   * One provider is held per constructor dependency; they are resolved in get, not when the
   * factory is built.
   */
  private final Provider<ReadingListEventRepository> eventRepositoryProvider;

  private final Provider<ReadingListRepository> readingListRepositoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ReadingListSyncManager> syncManagerProvider;

  public ReadingListViewModel_Factory(
      Provider<ReadingListEventRepository> eventRepositoryProvider,
      Provider<ReadingListRepository> readingListRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ReadingListSyncManager> syncManagerProvider) {
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.readingListRepositoryProvider = readingListRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.syncManagerProvider = syncManagerProvider;
  }

  @Override
  public ReadingListViewModel get() {
    // Providers are called in constructor-parameter order and the results are passed straight to
    // newInstance.
    return newInstance(eventRepositoryProvider.get(), readingListRepositoryProvider.get(), sessionManagerProvider.get(), syncManagerProvider.get());
  }

  /**
   * Returns a new factory on every call, with nothing cached.
   */
  public static ReadingListViewModel_Factory create(
      Provider<ReadingListEventRepository> eventRepositoryProvider,
      Provider<ReadingListRepository> readingListRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ReadingListSyncManager> syncManagerProvider) {
    return new ReadingListViewModel_Factory(eventRepositoryProvider, readingListRepositoryProvider, sessionManagerProvider, syncManagerProvider);
  }

  /**
   * Argument order must match the ReadingListViewModel constructor, because all four are passed by
   * position.
   */
  public static ReadingListViewModel newInstance(ReadingListEventRepository eventRepository,
      ReadingListRepository readingListRepository, SessionManager sessionManager,
      ReadingListSyncManager syncManager) {
    return new ReadingListViewModel(eventRepository, readingListRepository, sessionManager, syncManager);
  }
}
