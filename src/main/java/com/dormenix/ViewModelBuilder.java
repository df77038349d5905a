/*
 * Dagger subcomponent builder that takes on Hilt's view model component builder methods.
 */
package com.dormenix;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

@Subcomponent.Builder
interface ViewModelBuilder extends ViewModelComponentBuilder {}
