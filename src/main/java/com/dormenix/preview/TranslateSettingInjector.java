/*
 * A Dagger members injector that sets TranslateSettingFragment.userState to a SessionManager taken
 * from its provider. injectMembers asks the provider on each call, and the static
 * injectTranslateSettings assigns a given SessionManager directly.
 */
package com.dormenix.preview;

import com.dormenix.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TranslateSettingInjector implements MembersInjector<TranslateSettingFragment> {
  private final Provider<SessionManager> provider;

  public TranslateSettingInjector(Provider<SessionManager> provider) {
    this.provider = provider;
  }

  public static MembersInjector<TranslateSettingFragment> create(
      Provider<SessionManager> provider) {
    return new TranslateSettingInjector(provider);
  }

  @Override
  public void injectMembers(TranslateSettingFragment instance) {
    injectTranslateSettings(instance, provider.get());
  }

  public static void injectTranslateSettings(TranslateSettingFragment instance, SessionManager userState) { instance.userState = userState; }
}
