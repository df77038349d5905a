/*
 * Dagger subcomponent type for fragment-attached views, implementing Hilt's view-with-fragment
 * component and declaring no modules.
 */
package com.dormenix;

import dagger.Subcomponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent
public abstract class ViewWithFragmentSubcomponent implements ViewWithFragmentComponent, GeneratedComponent {
}
