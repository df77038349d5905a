/*
 * Registers the fragment subcomponent and binds Hilt's fragment builder interface to
 * AppFragmentComponentBuilder.
 */
package com.dormenix;

import dagger.Binds;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

@dagger.Module(
    subcomponents = FragmentSubcomponent.class
)
interface FragmentBuilderModule {
  @Binds
  FragmentComponentBuilder bindFragmentComponentBuilder(AppFragmentComponentBuilder builder);
}
