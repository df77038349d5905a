/*
 * Dagger subcomponent builder that takes on Hilt's activity component builder methods.
 */
package com.dormenix;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

@Subcomponent.Builder
interface ActivityBuilder extends ActivityComponentBuilder {}
