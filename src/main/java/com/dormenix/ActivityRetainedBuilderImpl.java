/*
 * Creates a fresh ActivityRetainedComponentImpl on every build() call, each tied to the
 * application component given at construction.
 */
package com.dormenix;

final class ActivityRetainedBuilderImpl implements ActivityRetainedSubcomponentBuilder {
  private final ApplicationComponentImpl appComponent;

  ActivityRetainedBuilderImpl(ApplicationComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public ActivityRetainedSubcomponent build() {
    return new ActivityRetainedComponentImpl(appComponent);
  }
}
