/*
 * Dagger subcomponent builder that takes on Hilt's fragment component builder contract.
 */
package com.dormenix;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

@Subcomponent.Builder
interface AppFragmentComponentBuilder extends FragmentComponentBuilder {
}
