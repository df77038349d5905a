/*
 * Registers the service subcomponent and binds Hilt's service builder interface to
 * ServiceSubcomponentBuilder.
 */
package com.dormenix;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

@dagger.Module(
    subcomponents = ServiceSubcomponent.class
)
interface ServiceBuilderModule {
  @Binds
  ServiceComponentBuilder bindServiceComponentBuilder(
      ServiceSubcomponentBuilder builder);
}
