/*
 * Dagger factory that builds a SessionManager from providers of its store and remote service,
 * either through providers or from dependencies that are already resolved.
 */
package com.dormenix.session;

import com.dormenix.account.session.remote.RemoteUserService;
import com.dormenix.session.store.DatabaseSessionStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionManagerFactory implements Factory<SessionManager> {
  private final Provider<DatabaseSessionStore> sessionStoreProvider;

  private final Provider<RemoteUserService> remoteServiceProvider;

  public SessionManagerFactory(
      Provider<DatabaseSessionStore> sessionStoreProvider,
      Provider<RemoteUserService> remoteServiceProvider) {
    this.sessionStoreProvider = sessionStoreProvider;
    this.remoteServiceProvider = remoteServiceProvider;
  }

  @Override
  public SessionManager get() {
    // Pulls a store and a service from the providers and builds a new manager on every call; the
    // factory keeps no instance of its own.
    return newInstance(sessionStoreProvider.get(), remoteServiceProvider.get());
  }

  public static SessionManagerFactory create(Provider<DatabaseSessionStore> sessionStoreProvider,
      Provider<RemoteUserService> remoteServiceProvider) {
    return new SessionManagerFactory(sessionStoreProvider, remoteServiceProvider);
  }

  /**
   * Builds a manager directly from already-resolved dependencies, without going through the
   * providers.
   */
  public static SessionManager newInstance(DatabaseSessionStore sessionStore,
      RemoteUserService remoteService) {
    return new SessionManager(sessionStore, remoteService);
  }
}
