/*
 * This Dagger factory builds ReadingRecordLocalDataSource. get() pulls a ReadingRecordDao from the
 * provider and passes it to newInstance each time, so each call makes a new instance unless the
 * component caches it. create() wraps the provider, and newInstance() builds from a DAO with no
 * provider involved.
 */
package com.dormenix.readinglist.source.local;

import com.dormenix.database.readingrecords.ReadingRecordDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadingRecordLocalDataSource_Factory implements Factory<ReadingRecordLocalDataSource> {
  private final Provider<ReadingRecordDao> dataDaoProvider;

  public ReadingRecordLocalDataSource_Factory(Provider<ReadingRecordDao> dataDaoProvider) {
    this.dataDaoProvider = dataDaoProvider;
  }

  @Override
  public ReadingRecordLocalDataSource get() {
    // Calling the provider here rather than in the constructor defers DAO resolution until the
    // first instance is requested.
    return newInstance(dataDaoProvider.get());
  }

  public static ReadingRecordLocalDataSource_Factory create(
      Provider<ReadingRecordDao> dataDaoProvider) {
    return new ReadingRecordLocalDataSource_Factory(dataDaoProvider);
  }

  public static ReadingRecordLocalDataSource newInstance(ReadingRecordDao dataDao) {
    return new ReadingRecordLocalDataSource(dataDao);
  }
}
