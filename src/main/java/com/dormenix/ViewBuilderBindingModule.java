/*
 * Dagger module that installs the view subcomponent and binds Hilt's generic view builder to the
 * app builder.
 */
package com.dormenix;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;

@dagger.Module(
        subcomponents = ViewComponentImpl.class
)
interface ViewBuilderBindingModule {
    @Binds
    ViewComponentBuilder bindViewComponentBuilder(AppViewComponentBuilder builder);
}
