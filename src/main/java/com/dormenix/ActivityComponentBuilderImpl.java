/*
 * Builds an activity-scoped component in two steps. The caller first passes the Activity to
 * activity(). build() then checks that it was set and creates an ActivityComponentImpl sharing
 * this builder's application and retained components.
 */
package com.dormenix;

import android.app.Activity;

import dagger.internal.Preconditions;

final class ActivityComponentBuilderImpl implements ActivityBuilder {
  private final ApplicationComponentImpl appComponent;

  private final ActivityRetainedComponentImpl activityRetainedComponent;

  private Activity activity;

  ActivityComponentBuilderImpl(ApplicationComponentImpl appComponent,
      ActivityRetainedComponentImpl activityRetainedComponent) {
    this.appComponent = appComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  @Override
  public ActivityComponentBuilderImpl activity(Activity activity) {
    // Rejects null at once, so this setter can never leave build() holding a null activity.
    this.activity = Preconditions.checkNotNull(activity);
    return this;
  }

  @Override
  public ActivitySubcomponent build() {
    // Throws if activity() was never called before build().
    Preconditions.checkBuilderRequirement(activity, Activity.class);
    return new ActivityComponentImpl(appComponent, activityRetainedComponent, activity);
  }
}
