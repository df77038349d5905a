/*
 * Supplies ReadingTagsViewModel instances to Dagger: it holds one Provider per constructor
 * argument and, on each get call, pulls a value from each and passes them to the constructor in
 * the order session, category store, reading list repository. The static create wraps providers in
 * a new factory, while newInstance builds a view model directly from ready values.
 */
package com.dormenix.readingtags;

import com.dormenix.session.SessionManager;
import com.dormenix.readinglist.source.ReadingListRepository;
import com.dormenix.readingtags.repository.CategoryService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadingTagsViewModel_Factory implements Factory<ReadingTagsViewModel> {
  private final Provider<SessionManager> sessionProvider;

  private final Provider<CategoryService> storeProvider;

  private final Provider<ReadingListRepository> repositoryProvider;

  public ReadingTagsViewModel_Factory(Provider<SessionManager> sessionProvider,
      Provider<CategoryService> storeProvider, Provider<ReadingListRepository> repositoryProvider) {
    this.sessionProvider = sessionProvider;
    this.storeProvider = storeProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReadingTagsViewModel get() {
    // Each call builds a new view model; nothing is cached here.
    return newInstance(sessionProvider.get(), storeProvider.get(), repositoryProvider.get());
  }

  public static ReadingTagsViewModel_Factory create(Provider<SessionManager> sessionProvider,
      Provider<CategoryService> storeProvider, Provider<ReadingListRepository> repositoryProvider) {
    return new ReadingTagsViewModel_Factory(sessionProvider, storeProvider, repositoryProvider);
  }

  public static ReadingTagsViewModel newInstance(SessionManager sessionManager,
      CategoryService categoryService, ReadingListRepository readingListRepository) {
    return new ReadingTagsViewModel(sessionManager, categoryService, readingListRepository);
  }
}
