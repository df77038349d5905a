/*
 * Builder type for activity-retained subcomponents, inheriting all its methods from Hilt's
 * ActivityRetainedComponentBuilder.
 */
package com.dormenix;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;

@Subcomponent.Builder
interface ActivityRetainedSubcomponentBuilder extends ActivityRetainedComponentBuilder {
}
