/*
 * Component for views attached to a fragment. It stores the full parent chain of application,
 * retained, activity and fragment components, and declares no bindings or injection methods of its
 * own.
 */
package com.dormenix;

import android.view.View;

final class ViewWithFragmentComponentImpl extends ViewWithFragmentSubcomponent {
  private final ApplicationComponentImpl appComponent;

  private final ActivityRetainedComponentImpl activityRetainedComponent;

  private final ActivityComponentImpl activityComponent;

  private final FragmentInjectorImpl fragmentInjector;

  private final ViewWithFragmentComponentImpl self = this;

  ViewWithFragmentComponentImpl(ApplicationComponentImpl appComponent,
      ActivityRetainedComponentImpl activityRetainedComponent,
      ActivityComponentImpl activityComponent, FragmentInjectorImpl fragmentInjector,
      View viewParam) {
    this.appComponent = appComponent;
    this.activityRetainedComponent = activityRetainedComponent;
    this.activityComponent = activityComponent;
    this.fragmentInjector = fragmentInjector;


  }
}
