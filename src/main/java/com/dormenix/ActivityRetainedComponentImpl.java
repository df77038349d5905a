/*
 * Holds the activity-retained scope. At construction it creates one cached lifecycle provider, and
 * it hands out activity component builders that point back to itself and the application
 * component.
 */
package com.dormenix;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

final class ActivityRetainedComponentImpl extends ActivityRetainedSubcomponent {
  private final ApplicationComponentImpl appComponent;

  private final ActivityRetainedComponentImpl self = this;

  private Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

  ActivityRetainedComponentImpl(ApplicationComponentImpl appComponent) {
    this.appComponent = appComponent;

    // Must run inside the constructor, so getActivityRetainedLifecycle() never reads a null
    // provider.
    initialize();

  }

  private void initialize() {
    // DoubleCheck creates the lifecycle on the first get() and returns that same instance
    // afterwards. self is passed so the provider can reach this component.
    this.activityRetainedLifecycleProvider = DoubleCheck.provider(new ActivityRetainedLifecycleProvider<>(appComponent, self, 0));
  }

  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    return new ActivityComponentBuilderImpl(appComponent, self);
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return activityRetainedLifecycleProvider.get();
  }
}
