package com.dormenix;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.dormenix.readinglist.ReadingListViewModel;
import com.dormenix.readinglist.h;
import com.dormenix.readingtags.ReadingTagsViewModel;

import dagger.hilt.android.ViewModelLifecycle;

import java.util.Map;

import javax.inject.Provider;

final class ViewModelComponentImpl extends ViewModelSubcomponent {
  private final ApplicationComponentImpl appComponent;

  private final ActivityRetainedComponentImpl activityRetainedComponent;

  private final ViewModelComponentImpl self = this;

  private Provider<com.dormenix.y.q> accountViewModelProvider;

  private Provider<com.dormenix.readinglist.u> couponViewModelProvider;

  private Provider<com.dormenix.t.q> translationViewModelProvider;

  private Provider<com.dormenix.guide.aa> guideViewModelProvider;

  private Provider<com.dormenix.note.j> noteViewModelProvider;

  private Provider<h> readingListDownloadViewModelProvider;

  private Provider<ReadingListViewModel> readingListViewModelProvider;

  private Provider<ReadingTagsViewModel> readingTagsViewModelProvider;

  private Provider<com.dormenix.signin.n> signInViewModelProvider;

  ViewModelComponentImpl(ApplicationComponentImpl appComponent,
      ActivityRetainedComponentImpl activityRetainedComponent,
      SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
    this.appComponent = appComponent;
    this.activityRetainedComponent = activityRetainedComponent;

    initialize(savedStateHandleParam, viewModelLifecycleParam);

  }

  private void initialize(final SavedStateHandle savedStateHandleParam,
      final ViewModelLifecycle viewModelLifecycleParam) {
    this.accountViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 8);
    this.couponViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 0);
    this.translationViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 3);
    this.guideViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 7);
    this.noteViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 2);
    this.readingListDownloadViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 1);
    this.readingListViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 4);
    this.readingTagsViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 5);
    this.signInViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 6);
  }

  @Override
  public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
    return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(9)
      .put("com.dormenix.readinglist.u", (Provider) couponViewModelProvider)
      .put("com.dormenix.readinglist.h", (Provider) readingListDownloadViewModelProvider)
      .put("com.dormenix.note.j", (Provider) noteViewModelProvider)
      .put("com.dormenix.t.q", (Provider) translationViewModelProvider)
      .put("com.dormenix.readinglist.ReadingListViewModel", (Provider) readingListViewModelProvider)
      .put("com.dormenix.readingtags.ReadingTagsViewModel", (Provider) readingTagsViewModelProvider)
      .put("com.dormenix.signin.n", (Provider) signInViewModelProvider)
      .put("com.dormenix.guide.aa", (Provider) guideViewModelProvider)
      .put("com.dormenix.y.q", (Provider) accountViewModelProvider)
      .build();
  }
}
