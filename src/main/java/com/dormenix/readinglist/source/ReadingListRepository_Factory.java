/*
 * Builds ReadingListRepository instances for injection. get() obtains a ReadingListLocalDataSource
 * from the stored Provider and hands it to newInstance, so each call creates a separate repository
 * object. create() only wraps a provider, and newInstance skips the provider for callers that
 * already hold a data source.
 */
package com.dormenix.readinglist.source;

import com.dormenix.readinglist.source.local.ReadingListLocalDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava"
})
public final class ReadingListRepository_Factory implements Factory<ReadingListRepository> {
  // Kept as a Provider, so the data source is requested at get() time rather than when the factory
  // is built.
  private final Provider<ReadingListLocalDataSource> localDataSourceProvider;

  public ReadingListRepository_Factory(Provider<ReadingListLocalDataSource> localDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public ReadingListRepository get() {
    return newInstance(localDataSourceProvider.get());
  }

  public static ReadingListRepository_Factory create(
      Provider<ReadingListLocalDataSource> localDataSourceProvider) {
    return new ReadingListRepository_Factory(localDataSourceProvider);
  }

  public static ReadingListRepository newInstance(ReadingListLocalDataSource localDataSource) {
    return new ReadingListRepository(localDataSource);
  }
}
