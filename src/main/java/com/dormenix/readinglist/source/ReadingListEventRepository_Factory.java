/*
 * Builds ReadingListEventRepository instances for injection from a Provider of its local data
 * source. get() asks the provider for a data source and hands it to newInstance, so each get()
 * call constructs a new repository. create() only wraps a provider, and newInstance builds a
 * repository directly from a data source the caller already holds.
 */
package com.dormenix.readinglist.source;

import com.dormenix.readinglist.source.local.ReadingListEventLocalDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava"
})
public final class ReadingListEventRepository_Factory implements Factory<ReadingListEventRepository> {
  // Kept as a Provider, so the data source is requested when get() runs, not when the factory is
  // built.
  private final Provider<ReadingListEventLocalDataSource> localDataSourceProvider;

  public ReadingListEventRepository_Factory(Provider<ReadingListEventLocalDataSource> localDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public ReadingListEventRepository get() {
    return newInstance(localDataSourceProvider.get());
  }

  public static ReadingListEventRepository_Factory create(
      Provider<ReadingListEventLocalDataSource> localDataSourceProvider) {
    return new ReadingListEventRepository_Factory(localDataSourceProvider);
  }

  public static ReadingListEventRepository newInstance(ReadingListEventLocalDataSource localDataSource) {
    return new ReadingListEventRepository(localDataSource);
  }
}
