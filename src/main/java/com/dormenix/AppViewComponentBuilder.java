/*
 * Dagger subcomponent builder that takes on Hilt's view component builder contract.
 */
package com.dormenix;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;

@Subcomponent.Builder
interface AppViewComponentBuilder extends ViewComponentBuilder {
}
