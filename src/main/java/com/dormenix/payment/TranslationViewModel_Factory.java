package com.dormenix.payment;

import com.dormenix.session.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TranslationViewModel_Factory implements Factory<q> {
  private final Provider<SessionManager> sessionProvider;

  public TranslationViewModel_Factory(Provider<SessionManager> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public q get() {
    return newInstance(sessionProvider.get());
  }

  public static TranslationViewModel_Factory create(Provider<SessionManager> sessionProvider) {
    return new TranslationViewModel_Factory(sessionProvider);
  }

  public static q newInstance(SessionManager session) {
    return new q(session);
  }
}
