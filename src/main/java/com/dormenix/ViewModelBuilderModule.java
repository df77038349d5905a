/*
 * Registers the view model subcomponent and binds Hilt's view model builder interface to
 * ViewModelBuilder.
 */
package com.dormenix;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

@dagger.Module(
    subcomponents = ViewModelSubcomponent.class
)
interface ViewModelBuilderModule {
  @Binds
  ViewModelComponentBuilder bindViewModelComponentBuilder(ViewModelBuilder builder);
}
