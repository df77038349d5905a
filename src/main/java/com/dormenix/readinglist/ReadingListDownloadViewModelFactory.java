/*
 * Dagger factory for ReadingListDownloadViewModel, which takes one ReadingListRepository from a
 * provider.
 */
package com.dormenix.readinglist;

import com.dormenix.readinglist.source.ReadingListRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadingListDownloadViewModelFactory implements Factory<ReadingListDownloadViewModel> {
  private final Provider<ReadingListRepository> repositoryProvider;

  public ReadingListDownloadViewModelFactory(Provider<ReadingListRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReadingListDownloadViewModel get() {
    // Resolves the repository on every call, so each get returns a new view model.
    return newInstance(repositoryProvider.get());
  }

  /**
   * Wraps the given provider in a new factory; unlike holder-backed factories, no instance is
   * shared.
   */
  public static ReadingListDownloadViewModelFactory create(
      Provider<ReadingListRepository> repositoryProvider) {
    return new ReadingListDownloadViewModelFactory(repositoryProvider);
  }

  public static ReadingListDownloadViewModel newInstance(ReadingListRepository repository) {
    return new ReadingListDownloadViewModel(repository);
  }
}
