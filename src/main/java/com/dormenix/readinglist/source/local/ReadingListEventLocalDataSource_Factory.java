/*
 * This Dagger factory builds the local event data source. get() asks the provider for a DAO on
 * every call and passes it to newInstance, so each get() returns a new object unless the enclosing
 * component caches it. create() only wraps a provider, and newInstance() builds an instance
 * straight from a DAO.
 */
package com.dormenix.readinglist.source.local;

import com.dormenix.database.event.ReadingDataEventDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadingListEventLocalDataSource_Factory implements Factory<ReadingListEventLocalDataSource> {
  private final Provider<ReadingDataEventDao> dataEventDaoProvider;

  public ReadingListEventLocalDataSource_Factory(
      Provider<ReadingDataEventDao> dataEventDaoProvider) {
    this.dataEventDaoProvider = dataEventDaoProvider;
  }

  @Override
  public ReadingListEventLocalDataSource get() {
    // The provider is read here rather than in the constructor, so the DAO is resolved only when
    // an instance is first needed.
    return newInstance(dataEventDaoProvider.get());
  }

  public static ReadingListEventLocalDataSource_Factory create(
      Provider<ReadingDataEventDao> dataEventDaoProvider) {
    return new ReadingListEventLocalDataSource_Factory(dataEventDaoProvider);
  }

  public static ReadingListEventLocalDataSource newInstance(ReadingDataEventDao dataEventDao) {
    return new ReadingListEventLocalDataSource(dataEventDao);
  }
}
