/*
 * Dagger factory that builds a CouponViewModel from a SessionManager taken from a provider.
 */
package com.dormenix.readinglist;

import com.dormenix.session.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadingListCoordinatorFactory implements Factory<CouponViewModel> {
  private final Provider<SessionManager> sessionManagerProvider;

  public ReadingListCoordinatorFactory(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public CouponViewModel get() {
    // Each call builds a new view model, taking the session manager from the provider at that
    // moment rather than at construction.
    return newInstance(sessionManagerProvider.get());
  }

  public static ReadingListCoordinatorFactory create(Provider<SessionManager> sessionManagerProvider) {
    return new ReadingListCoordinatorFactory(sessionManagerProvider);
  }

  /**
   * Static entry point that constructs the view model directly, without a provider.
   */
  public static CouponViewModel newInstance(SessionManager sessionManager) {
    return new CouponViewModel(sessionManager);
  }
}
