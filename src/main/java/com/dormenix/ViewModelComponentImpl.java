/*
 * Supplies view models for one view-model scope. The constructor creates nine switching providers,
 * one per view model field, each given a distinct integer from 0 to 8. getHiltViewModelMap() maps
 * each view model's fully qualified class name to its provider, and Hilt's view model factory uses
 * that map to create instances by name. Adding a view model means adding a field, its provider in
 * initialize() and a map entry.
 */
package com.dormenix;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.dormenix.account.AccountViewModel;
import com.dormenix.guide.GuideViewModel;
import com.dormenix.note.NoteViewModel;
import com.dormenix.payment.TranslationViewModel;
import com.dormenix.readinglist.CouponViewModel;
import com.dormenix.readinglist.ReadingListDownloadViewModel;
import com.dormenix.readinglist.ReadingListViewModel;
import com.dormenix.readingtags.ReadingTagsViewModel;
import com.dormenix.signin.SignInViewModel;

import dagger.hilt.android.ViewModelLifecycle;

import java.util.Map;

import javax.inject.Provider;

final class ViewModelComponentImpl extends ViewModelSubcomponent {
  private final ApplicationComponentImpl appComponent;

  private final ActivityRetainedComponentImpl activityRetainedComponent;

  private final ViewModelComponentImpl self = this;

  /**
   * Each provider field below is assigned in initialize() and read only by getHiltViewModelMap().
   */
  private Provider<AccountViewModel> accountViewModelProvider;

  private Provider<CouponViewModel> couponViewModelProvider;

  private Provider<TranslationViewModel> translationViewModelProvider;

  private Provider<GuideViewModel> guideViewModelProvider;

  private Provider<NoteViewModel> noteViewModelProvider;

  private Provider<ReadingListDownloadViewModel> readingListDownloadViewModelProvider;

  private Provider<ReadingListViewModel> readingListViewModelProvider;

  private Provider<ReadingTagsViewModel> readingTagsViewModelProvider;

  private Provider<SignInViewModel> signInViewModelProvider;

  ViewModelComponentImpl(ApplicationComponentImpl appComponent,
      ActivityRetainedComponentImpl activityRetainedComponent,
      SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
    this.appComponent = appComponent;
    this.activityRetainedComponent = activityRetainedComponent;

    // Runs during construction, so the map is never built from null providers.
    initialize(savedStateHandleParam, viewModelLifecycleParam);

  }

  private void initialize(final SavedStateHandle savedStateHandleParam,
      final ViewModelLifecycle viewModelLifecycleParam) {
    // Unlike the retained lifecycle provider, these are not wrapped in DoubleCheck, so this
    // component adds no caching of its own.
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
    // Builds a new immutable map on every call, with an expected size of 9 matching the nine
    // entries. The raw Provider casts are needed because Provider<CouponViewModel> is not a
    // Provider<ViewModel> in Java generics. A repeated key would make build() throw
    // IllegalArgumentException.
    return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(9)
      .put("com.dormenix.readinglist.CouponViewModel", (Provider) couponViewModelProvider)
      .put("com.dormenix.readinglist.ReadingListDownloadViewModel", (Provider) readingListDownloadViewModelProvider)
      .put("com.dormenix.note.NoteViewModel", (Provider) noteViewModelProvider)
      .put("com.dormenix.payment.TranslationViewModel", (Provider) translationViewModelProvider)
      .put("com.dormenix.readinglist.ReadingListViewModel", (Provider) readingListViewModelProvider)
      .put("com.dormenix.readingtags.ReadingTagsViewModel", (Provider) readingTagsViewModelProvider)
      .put("com.dormenix.signin.SignInViewModel", (Provider) signInViewModelProvider)
      .put("com.dormenix.guide.GuideViewModel", (Provider) guideViewModelProvider)
      .put("com.dormenix.account.AccountViewModel", (Provider) accountViewModelProvider)
      .build();
  }
}
