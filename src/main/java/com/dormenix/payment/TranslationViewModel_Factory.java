/*
 * Dagger factory that builds a new TranslationViewModel from a SessionManager provider. create
 * wraps a provider in a factory, and newInstance builds the view model straight from a session
 * already in hand.
 */
package com.dormenix.payment;

import com.dormenix.session.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TranslationViewModel_Factory implements Factory<TranslationViewModel> {
  private final Provider<SessionManager> sessionProvider;

  public TranslationViewModel_Factory(Provider<SessionManager> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public TranslationViewModel get() {
    // Each call asks the provider again, so how long a session lives is up to that provider.
    return newInstance(sessionProvider.get());
  }

  public static TranslationViewModel_Factory create(Provider<SessionManager> sessionProvider) {
    return new TranslationViewModel_Factory(sessionProvider);
  }

  public static TranslationViewModel newInstance(SessionManager session) {
    return new TranslationViewModel(session);
  }
}
