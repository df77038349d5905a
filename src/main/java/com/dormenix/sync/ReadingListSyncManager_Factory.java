/*
 * Dagger factory for ReadingListSyncManager that holds four providers: reading list repository,
 * event repository, session and reading record repository. Every get call resolves all four and
 * builds a new manager. create only wraps the given providers. newInstance skips providers and
 * takes resolved values. All three keep the same argument order as the ReadingListSyncManager
 * constructor, so reordering one means reordering all of them.
 */
package com.dormenix.sync;

import com.dormenix.session.SessionManager;
import com.dormenix.readinglist.source.ReadingListEventRepository;
import com.dormenix.readinglist.source.ReadingListRepository;
import com.dormenix.readinglist.source.ReadingRecordRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadingListSyncManager_Factory implements Factory<ReadingListSyncManager> {
  private final Provider<ReadingListRepository> readingListRepositoryProvider;

  private final Provider<ReadingListEventRepository> eventRepositoryProvider;

  private final Provider<SessionManager> sessionProvider;

  private final Provider<ReadingRecordRepository> recordRepositoryProvider;

  public ReadingListSyncManager_Factory(
      Provider<ReadingListRepository> readingListRepositoryProvider,
      Provider<ReadingListEventRepository> eventRepositoryProvider,
      Provider<SessionManager> sessionProvider,
      Provider<ReadingRecordRepository> recordRepositoryProvider) {
    this.readingListRepositoryProvider = readingListRepositoryProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.sessionProvider = sessionProvider;
    this.recordRepositoryProvider = recordRepositoryProvider;
  }

  @Override
  public ReadingListSyncManager get() {
    // Providers are resolved left to right in declaration order, so one provider's side effects
    // may be seen by the next. Each call returns a fresh manager, though the lifetime of each
    // dependency is up to its provider.
    return newInstance(readingListRepositoryProvider.get(), eventRepositoryProvider.get(), sessionProvider.get(), recordRepositoryProvider.get());
  }

  public static ReadingListSyncManager_Factory create(
      Provider<ReadingListRepository> readingListRepositoryProvider,
      Provider<ReadingListEventRepository> eventRepositoryProvider,
      Provider<SessionManager> sessionProvider,
      Provider<ReadingRecordRepository> recordRepositoryProvider) {
    return new ReadingListSyncManager_Factory(readingListRepositoryProvider, eventRepositoryProvider, sessionProvider, recordRepositoryProvider);
  }

  /**
   * Static entry point that passes its arguments straight to the constructor in the same order,
   * with no provider involved.
   */
  public static ReadingListSyncManager newInstance(ReadingListRepository readingListRepository,
      ReadingListEventRepository eventRepository, SessionManager session,
      ReadingRecordRepository recordRepository) {
    return new ReadingListSyncManager(readingListRepository, eventRepository, session, recordRepository);
  }
}
