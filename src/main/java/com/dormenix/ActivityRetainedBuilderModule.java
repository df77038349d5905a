/*
 * Registers the retained subcomponent and binds Hilt's retained builder interface to this app's
 * builder type, so requests for either resolve alike.
 */
package com.dormenix;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;

@dagger.Module(
    subcomponents = ActivityRetainedSubcomponent.class
)
interface ActivityRetainedBuilderModule {
  @Binds
  ActivityRetainedComponentBuilder bindActivityRetainedComponentBuilder(
      ActivityRetainedSubcomponentBuilder builder);
}
