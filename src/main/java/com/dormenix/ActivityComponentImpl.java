/*
 * Serves as the per-activity Dagger component: it writes the application-wide SessionManager into
 * the activities that take one, and hands out builders for fragment, view and view-model
 * components. Each child builder receives the application component, the retained component and
 * this instance, so everything created below an activity reaches the same singletons through
 * appComponent's providers. View models are resolved through a fixed key set together with a
 * ViewModelComponentBuilderImpl tied to the same retained component.
 */
package com.dormenix;

import android.app.Activity;

import com.google.common.collect.ImmutableSet;
import com.dormenix.account.ViewModelNameFactory;
import com.dormenix.article.DormenixActivity;
import com.dormenix.article.DormenixActivity_MembersInjector;
import com.dormenix.debugging.SyncDebuggingActivity;
import com.dormenix.filemanager.FileManagerActivity;
import com.dormenix.guide.GuideViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dormenix.guide.NewRegisterUserGuideActivity;
import com.dormenix.main.MainActivity;
import com.dormenix.note.NoteViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dormenix.note.NotesListActivity;
import com.dormenix.payment.TranslationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dormenix.preview.PDFPreviewActivity;
import com.dormenix.readinglist.ReadingListKeyFactory;
import com.dormenix.readinglist.ReadingListStringFactory;
import com.dormenix.readinglist.ReadingListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dormenix.readingtags.ReadingTagsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dormenix.search.SearchActivity;
import com.dormenix.setting.AccountSecurityActivity;
import com.dormenix.setting.PhoneBindActivity;
import com.dormenix.setting.SettingsActivity;
import com.dormenix.setting.SettingsActivity_MembersInjector;
import com.dormenix.setting.TranslationSettingActivity;
import com.dormenix.setting.TranslationSettingActivity_MembersInjector;
import com.dormenix.signin.ThirdPartSignInActivity;
import com.dormenix.signin.VerifyCodeActivity;
import com.dormenix.signin.ViewModelKeyFactory;
import com.dormenix.splash.SplashActivity;
import com.dormenix.splash.SplashActivity_MembersInjector;
import com.dormenix.thirdparty.connect.ConnectedActivity;
import com.dormenix.thirdparty.connect.GuideConnectActivity;
import com.dormenix.webview.H5Activity;
import com.dormenix.webview.H5Activity_MembersInjector;
import com.dormenix.webview.ThirdAuthActivity;
import com.dormenix.webview.ThirdAuthActivity_MembersInjector;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Set;

final class ActivityComponentImpl extends ActivitySubcomponent {
  /**
   * Alias of this instance passed into the fragment and view builders so those child components
   * can refer back to this activity component.
   */
  private final ActivityComponentImpl self = this;

  /**
   * Source of the application-wide singletons; every session field injected below is read from its
   * accountManager provider.
   */
  private final ApplicationComponentImpl appComponent;

  /**
   * Retained component shared with the view-model, fragment and view builders created from this
   * activity.
   */
  private final ActivityRetainedComponentImpl activityRetainedComponent;

  ActivityComponentImpl(ApplicationComponentImpl appComponent,
      ActivityRetainedComponentImpl activityRetainedComponent, Activity activity) {
    this.appComponent = appComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  /**
   * Writes the SessionManager into the activity through its members injector and returns the same
   * instance; because accountManager is wrapped in DoubleCheck, every activity injected this way
   * receives one shared SessionManager.
   */
  private DormenixActivity injectArticleActivity(DormenixActivity instance) {
    DormenixActivity_MembersInjector.injectSessionManager(instance, appComponent.accountManager.get());
    return instance;
  }

  private SettingsActivity injectSettingsActivityFields(SettingsActivity instance) {
    SettingsActivity_MembersInjector.injectSessionManager(instance, appComponent.accountManager.get());
    return instance;
  }

  private TranslationSettingActivity injectTranslationSettingFields(
      TranslationSettingActivity instance) {
    TranslationSettingActivity_MembersInjector.injectSessionManager(instance, appComponent.accountManager.get());
    return instance;
  }

  /**
   * SplashActivity takes the same SessionManager, but through an injector method named
   * injectUserSession rather than injectSessionManager.
   */
  private SplashActivity injectSplashFields(SplashActivity instance) {
    SplashActivity_MembersInjector.injectUserSession(instance, appComponent.accountManager.get());
    return instance;
  }

  private H5Activity injectH5Fields(H5Activity instance) {
    H5Activity_MembersInjector.injectSessionManager(instance, appComponent.accountManager.get());
    return instance;
  }

  private ThirdAuthActivity injectThirdAuthFields(ThirdAuthActivity instance) {
    ThirdAuthActivity_MembersInjector.injectSessionManager(instance, appComponent.accountManager.get());
    return instance;
  }

  /**
   * Public entry point for DormenixActivity; it only delegates to the private helper, and the
   * helper's return value is dropped.
   */
  @Override
  public void injectDormenixActivity(DormenixActivity dormenixActivity) {
    injectArticleActivity(dormenixActivity);
  }

  @Override
  public void injectSettingsActivity(SettingsActivity settingsActivity) {
    injectSettingsActivityFields(settingsActivity);
  }

  @Override
  public void injectTranslationSettingActivity(
      TranslationSettingActivity translationSettingActivity) {
    injectTranslationSettingFields(translationSettingActivity);
  }

  @Override
  public void injectSplashActivity(SplashActivity splashActivity) {
    injectSplashFields(splashActivity);
  }

  @Override
  public void injectH5Activity(H5Activity h5Activity) {
    injectH5Fields(h5Activity);
  }

  @Override
  public void injectThirdAuthActivity(ThirdAuthActivity thirdAuthActivity) {
    injectThirdAuthFields(thirdAuthActivity);
  }

  /**
   * This and the following inject methods have empty bodies, so the activities passed to them
   * receive nothing from this component.
   */
  @Override
  public void injectSyncDebuggingActivity(SyncDebuggingActivity arg0) {
  }

  @Override
  public void injectThirdPartSignInActivity(ThirdPartSignInActivity arg0) {
  }

  @Override
  public void injectPhoneBindActivity(PhoneBindActivity arg0) {
  }

  @Override
  public void injectGuideConnectActivity(GuideConnectActivity arg0) {
  }

  @Override
  public void injectFileManagerActivity(FileManagerActivity arg0) {
  }

  @Override
  public void injectMainActivity(MainActivity arg0) {
  }

  @Override
  public void injectConnectedActivity(ConnectedActivity arg0) {
  }

  @Override
  public void injectNewRegisterUserGuideActivity(NewRegisterUserGuideActivity arg0) {
  }

  @Override
  public void inject(PDFPreviewActivity arg0) {
  }

  @Override
  public void injectVerifyCodeActivity(VerifyCodeActivity arg0) {
  }

  @Override
  public void injectNotesListActivity(NotesListActivity arg0) {
  }

  @Override
  public void injectSearchActivity(SearchActivity arg0) {
  }

  @Override
  public void injectAccountSecurityActivity(AccountSecurityActivity arg0) {
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Builds Hilt's internal factory from the view-model key set below and a new
    // ViewModelComponentBuilderImpl; each call creates a fresh builder instead of reusing one.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(appComponent, activityRetainedComponent));
  }

  @Override
  public Set<String> getViewModelKeys() {
    // Collects nine keys from the key factories into an immutable set; Guava's ImmutableSet.of
    // keeps a single copy when two factories return equal strings, so the set can end up with
    // fewer than nine entries.
    return ImmutableSet.<String>of(ReadingListKeyFactory.provideKey(), ReadingListStringFactory.provideString(), NoteViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(), TranslationViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(), ReadingListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ReadingTagsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ViewModelKeyFactory.provideKey(), GuideViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(), ViewModelNameFactory.provideViewModelName());
  }

  @Override
  public ViewModelComponentBuilder getViewModelComponentBuilder() {
    // Returns a new builder on each call, bound to the same application and retained components,
    // so every view-model component shares their singletons.
    return new ViewModelComponentBuilderImpl(appComponent, activityRetainedComponent);
  }

  @Override
  public FragmentComponentBuilder fragmentComponentBuilder() {
    // Passing self places the fragment component under this activity; FragmentComponentBuilderImpl
    // stores it in its field named activityRetainedComponent.
    return new FragmentComponentBuilderImpl(appComponent, activityRetainedComponent, self);
  }

  @Override
  public ViewComponentBuilder viewComponentBuilder() {
    // Same wiring as for fragments, but for views attached directly to the activity;
    // ViewComponentBuilderImpl still requires view() before build().
    return new ViewComponentBuilderImpl(appComponent, activityRetainedComponent, self);
  }
}
