/*
 * Builds a view component for a view attached to an activity, keeping the application, retained
 * and activity components so the result sits under them; view() must be given a non-null view
 * first.
 */
package com.dormenix;

import android.view.View;

import dagger.internal.Preconditions;

final class ViewComponentBuilderImpl implements AppViewComponentBuilder {
  private final ApplicationComponentImpl appComponent;

  private final ActivityRetainedComponentImpl viewModelSwitch;

  private final ActivityComponentImpl activityComponent;

  private View view;

  ViewComponentBuilderImpl(ApplicationComponentImpl appComponent,
      ActivityRetainedComponentImpl viewModelSwitch, ActivityComponentImpl activityComponent) {
    this.appComponent = appComponent;
    this.viewModelSwitch = viewModelSwitch;
    this.activityComponent = activityComponent;
  }

  @Override
  public ViewComponentBuilderImpl view(View view) {
    this.view = Preconditions.checkNotNull(view);
    return this;
  }

  @Override
  public ViewComponentImpl build() {
    // A missing view makes build() throw IllegalStateException.
    Preconditions.checkBuilderRequirement(view, View.class);
    return new ViewComponentImpl2(appComponent, viewModelSwitch, activityComponent, view);
  }
}
