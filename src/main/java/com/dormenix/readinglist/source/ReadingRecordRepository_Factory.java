/*
 * Builds ReadingRecordRepository instances for injection. Each get() call fetches a
 * ReadingRecordLocalDataSource from the stored Provider and passes it to newInstance, so repeated
 * calls yield separate repository objects. create() only wraps a provider, and newInstance
 * constructs a repository directly from a data source already in hand.
 */
package com.dormenix.readinglist.source;

import com.dormenix.readinglist.source.local.ReadingRecordLocalDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava"
})
public final class ReadingRecordRepository_Factory implements Factory<ReadingRecordRepository>  {
    private final Provider<ReadingRecordLocalDataSource> localDataSourceProvider;

    public ReadingRecordRepository_Factory(Provider<ReadingRecordLocalDataSource> localDataSourceProvider) {
        this.localDataSourceProvider = localDataSourceProvider;
    }

    @Override
    public ReadingRecordRepository get() {
        // The provider is asked again on every call; the factory never keeps a resolved data
        // source.
        return newInstance(localDataSourceProvider.get());
    }

    public static ReadingRecordRepository_Factory create(
            Provider<ReadingRecordLocalDataSource> localDataSourceProvider) {
        return new ReadingRecordRepository_Factory(localDataSourceProvider);
    }

    public static ReadingRecordRepository newInstance(ReadingRecordLocalDataSource localDataSource) {
        return new ReadingRecordRepository(localDataSource);
    }
}
