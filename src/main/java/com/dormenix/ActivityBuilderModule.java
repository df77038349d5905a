/*
 * Dagger module that installs ActivitySubcomponent and binds ActivityBuilder as the builder Hilt
 * requests whenever it needs an activity component.
 */
package com.dormenix;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

@dagger.Module(subcomponents = {ActivitySubcomponent.class})
interface ActivityBuilderModule {
  @Binds
  ActivityComponentBuilder bindBuilder(ActivityBuilder builder);
}
