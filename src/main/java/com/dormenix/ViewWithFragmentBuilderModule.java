/*
 * Dagger module that installs ViewWithFragmentSubcomponent and binds
 * FragmentViewSubcomponentBuilder as Hilt's ViewWithFragmentComponentBuilder.
 */
package com.dormenix;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

@dagger.Module(
  subcomponents = ViewWithFragmentSubcomponent.class
)
interface ViewWithFragmentBuilderModule {
  @Binds
  ViewWithFragmentComponentBuilder bindBuilder(FragmentViewSubcomponentBuilder builder);
}
