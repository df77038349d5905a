/*
 * Service-level Dagger subcomponent that adds no bindings beyond those of Hilt's ServiceComponent.
 */
package com.dormenix;

import dagger.Subcomponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent
public abstract class ServiceSubcomponent implements ServiceComponent, GeneratedComponent {

}
