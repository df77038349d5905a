/*
 * This Dagger factory builds ReadingListLocalDataSource. get() fetches a ReadingDataDao from the
 * provider on each call and hands it to newInstance, so every call makes a new object unless the
 * component scopes it. create() wraps a provider in a factory, and newInstance() constructs
 * directly from a DAO.
 */
package com.dormenix.readinglist.source.local;

import com.dormenix.database.readinglist.ReadingDataDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadingListLocalDataSource_Factory implements Factory<ReadingListLocalDataSource> {
  private final Provider<ReadingDataDao> dataDaoProvider;

  public ReadingListLocalDataSource_Factory(Provider<ReadingDataDao> dataDaoProvider) {
    this.dataDaoProvider = dataDaoProvider;
  }

  @Override
  public ReadingListLocalDataSource get() {
    // Each get() reads the provider again, so a non-scoped provider could give a different DAO per
    // instance.
    return newInstance(dataDaoProvider.get());
  }

  public static ReadingListLocalDataSource_Factory create(
      Provider<ReadingDataDao> dataDaoProvider) {
    return new ReadingListLocalDataSource_Factory(dataDaoProvider);
  }

  public static ReadingListLocalDataSource newInstance(ReadingDataDao dataDao) {
    return new ReadingListLocalDataSource(dataDao);
  }
}
