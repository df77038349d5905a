/*
 * Base class for App that owns the application component manager, built from AppComponentSupplier,
 * and injects the App once at startup. onCreate injects before Application.onCreate runs. The
 * injected flag turns later injectIfNeeded calls into no-ops.
 */
package com.dormenix;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_App extends Application implements GeneratedComponentManagerHolder {
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new com.dormenix.AppComponentSupplier(this));

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private boolean injected = false;

  @Override
  public void onCreate() {
    injectIfNeeded();
    super.onCreate();
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before injecting, so a call that re-enters during injection does not
      // inject twice.
      injected = true;
      ((ApplicationInjector) generatedComponent()).injectApplication((App) UnsafeCasts.unsafeCast(this));
    }
  }
}
