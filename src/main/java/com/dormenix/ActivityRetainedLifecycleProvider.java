/*
 * Provider that dispatches on a numeric id to supply the activity-retained lifecycle from Hilt's
 * lifecycle module, keeping the application and retained components alongside that id.
 */
package com.dormenix;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;

import javax.inject.Provider;

final class ActivityRetainedLifecycleProvider<T> implements Provider<T> {
  private final ApplicationComponentImpl appComponent;

  private final ActivityRetainedComponentImpl activityRetainedComponent;

  private final int id;

  ActivityRetainedLifecycleProvider(ApplicationComponentImpl appComponent,
      ActivityRetainedComponentImpl activityRetainedComponent, int id) {
    this.appComponent = appComponent;
    this.activityRetainedComponent = activityRetainedComponent;
    this.id = id;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    // Id 0 is the only case handled; any other id falls out of the switch and throws an
    // AssertionError carrying that id.
    switch (id) {
      case 0:
      return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle(); }
  
    throw new AssertionError(id);
  }
}
