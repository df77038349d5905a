/*
 * Builder type for service subcomponents, inheriting its methods from Hilt's
 * ServiceComponentBuilder.
 */
package com.dormenix;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

@Subcomponent.Builder
interface ServiceSubcomponentBuilder extends ServiceComponentBuilder {
}
