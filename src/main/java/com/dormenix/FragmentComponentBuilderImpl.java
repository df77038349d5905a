/*
 * Builds a fragment component for one fragment, carrying along the application, retained and
 * activity components it was created under; fragment() must be called with a non-null value before
 * build().
 */
package com.dormenix;

import androidx.fragment.app.Fragment;

import dagger.internal.Preconditions;

final class FragmentComponentBuilderImpl implements AppFragmentComponentBuilder {
  private final ApplicationComponentImpl appComponent;

  private final ActivityRetainedComponentImpl activityComponent;

  /**
   * Holds the ActivityComponentImpl, while the field named activityComponent holds the
   * ActivityRetainedComponentImpl.
   */
  private final ActivityComponentImpl activityRetainedComponent;

  private Fragment fragment;

  FragmentComponentBuilderImpl(ApplicationComponentImpl appComponent,
      ActivityRetainedComponentImpl activityComponent,
      ActivityComponentImpl activityRetainedComponent) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  @Override
  public FragmentComponentBuilderImpl fragment(Fragment fragment) {
    this.fragment = Preconditions.checkNotNull(fragment);
    return this;
  }

  @Override
  public FragmentSubcomponent build() {
    // Throws IllegalStateException if fragment() was never called.
    Preconditions.checkBuilderRequirement(fragment, Fragment.class);
    return new FragmentInjectorImpl(appComponent, activityComponent, activityRetainedComponent, fragment);
  }
}
