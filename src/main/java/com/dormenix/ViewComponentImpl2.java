/*
 * Concrete view component holding the application, retained and activity components it was built
 * under; it declares no bindings of its own.
 */
package com.dormenix;

import android.view.View;

final class ViewComponentImpl2 extends ViewComponentImpl {
  private final ViewComponentImpl2 self = this;

  private final ApplicationComponentImpl appComponent;

  private final ActivityRetainedComponentImpl viewModelSwitch;

  private final ActivityComponentImpl activityComponent;

  ViewComponentImpl2(ApplicationComponentImpl appComponent,
      ActivityRetainedComponentImpl viewModelSwitch, ActivityComponentImpl activityComponent,
      View view) {
    this.appComponent = appComponent;
    this.viewModelSwitch = viewModelSwitch;
    this.activityComponent = activityComponent;
  }
}
