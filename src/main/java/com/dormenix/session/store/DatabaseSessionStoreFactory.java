/*
 * Dagger factory for DatabaseSessionStore; each get() call builds a new store, which reads the
 * token preferences again in its constructor.
 */
package com.dormenix.session.store;

import com.dormenix.database.user.UserDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseSessionStoreFactory implements Factory<DatabaseSessionStore> {
  private final Provider<UserDao> userDaoProvider;

  public DatabaseSessionStoreFactory(Provider<UserDao> userDaoProvider) {
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public DatabaseSessionStore get() {
    return newInstance(userDaoProvider.get());
  }

  public static DatabaseSessionStoreFactory create(Provider<UserDao> userDaoProvider) {
    return new DatabaseSessionStoreFactory(userDaoProvider);
  }

  /**
   * Builds a store from a DAO that is already resolved, without going through the provider.
   */
  public static DatabaseSessionStore newInstance(UserDao userDao) {
    return new DatabaseSessionStore(userDao);
  }
}
