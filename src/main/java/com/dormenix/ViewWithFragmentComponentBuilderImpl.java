/*
 * Builds a view component for a view inside a fragment, carrying the application, retained,
 * activity and fragment components down so the result sits under that fragment; view() must be
 * called with a non-null view before build().
 */
package com.dormenix;

import android.view.View;

import dagger.internal.Preconditions;

final class ViewWithFragmentComponentBuilderImpl
    implements FragmentViewSubcomponentBuilder {
  private final ApplicationComponentImpl appComponent;

  private final ActivityRetainedComponentImpl activityComponent;

  /**
   * Holds the ActivityComponentImpl, while the field named activityComponent holds the retained
   * component.
   */
  private final ActivityComponentImpl activityRetainedComponent;

  private final FragmentInjectorImpl fragmentComponent;

  private View view;

  ViewWithFragmentComponentBuilderImpl(ApplicationComponentImpl appComponent,
      ActivityRetainedComponentImpl activityComponent,
      ActivityComponentImpl activityRetainedComponent, FragmentInjectorImpl fragmentComponent) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
    this.activityRetainedComponent = activityRetainedComponent;
    this.fragmentComponent = fragmentComponent;
  }

  @Override
  public ViewWithFragmentComponentBuilderImpl view(View view) {
    this.view = Preconditions.checkNotNull(view);
    return this;
  }

  @Override
  public ViewWithFragmentSubcomponent build() {
    // Throws IllegalStateException when view() was never called; otherwise it hands all four
    // parent components and the view to ViewWithFragmentComponentImpl.
    Preconditions.checkBuilderRequirement(view, View.class);
    return new ViewWithFragmentComponentImpl(appComponent, activityComponent, activityRetainedComponent, fragmentComponent, view);
  }
}
