/*
 * Builder type for view-with-fragment subcomponents; ViewWithFragmentComponentBuilderImpl
 * implements it and ViewWithFragmentBuilderModule binds it.
 */
package com.dormenix;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

@Subcomponent.Builder
interface FragmentViewSubcomponentBuilder extends ViewWithFragmentComponentBuilder {
}
