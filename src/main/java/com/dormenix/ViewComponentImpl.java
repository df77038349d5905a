/*
 * Empty Dagger subcomponent implementing Hilt's view component, with no modules of its own.
 */
package com.dormenix;

import dagger.Subcomponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent
public abstract class ViewComponentImpl implements ViewComponent, GeneratedComponent {
}
