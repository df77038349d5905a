/*
 * Supplies Hilt with the application component, building a new one on each get() with an
 * ApplicationContextModule that wraps the app.
 */
package com.dormenix;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

class AppComponentSupplier implements ComponentSupplier {
  final Hilt_App app;

  AppComponentSupplier(Hilt_App app) {
    this.app = app;
  }

  @Override
  public Object get() {
    return Components.builder()
        .withApplicationContextModule(new ApplicationContextModule(app)).build();
  }
}
