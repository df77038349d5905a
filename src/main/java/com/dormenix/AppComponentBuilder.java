package com.dormenix;

import com.dormenix.di.DatabaseModule;

import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.Preconditions;

/**
 * Builder for the application component. Only the DatabaseModule is kept.
 */
public final class AppComponentBuilder {
  private DatabaseModule appModule;

  AppComponentBuilder() {
  }

  /**
   * @deprecated This module is declared, but an instance is not used in the component. This method only checks its argument for null.
   */
  @Deprecated
  public AppComponentBuilder withApplicationContextModule(
      ApplicationContextModule applicationContextModule) {
    Preconditions.checkNotNull(applicationContextModule);
    return this;
  }

  public AppComponentBuilder withApplicationModule(DatabaseModule applicationModule) {
    this.appModule = Preconditions.checkNotNull(applicationModule);
    return this;
  }

  /**
   * @deprecated This module is declared, but an instance is not used in the component. This method only checks its argument for null.
   */
  @Deprecated
  public AppComponentBuilder withFragmentGetContextFixModule(
      HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule fragmentGetContextFixModule) {
    Preconditions.checkNotNull(fragmentGetContextFixModule);
    return this;
  }

  public AppComponent build() {
    if (appModule == null) {
      // When no module was supplied, a default DatabaseModule is created, so build() never passes
      // null.
      this.appModule = new DatabaseModule();
    }
    return new ApplicationComponentImpl(appModule);
  }
}
