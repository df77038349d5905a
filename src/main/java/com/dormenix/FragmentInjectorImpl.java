/*
 * Fragment-scoped component that injects fragments with dependencies drawn from the application
 * component. Each public inject method either delegates to a private helper, which sets members
 * through that fragment's injector class, or has an empty body. Every helper supplies the account
 * manager, and the PDF preview helper also supplies two reading-list repositories. View model
 * factories come from the parent activity component, and view components are built with this
 * component as their fragment-level parent.
 */
package com.dormenix;

import androidx.fragment.app.Fragment;

import com.dormenix.aichat.AIChatDialogFragment;
import com.dormenix.fragment.DownloadArticleDialogFragment;
import com.dormenix.fragment.NotesListFragment;
import com.dormenix.fragment.ReferenceDialogFragment;
import com.dormenix.fragment.UpgradedToProDialogFragment;
import com.dormenix.fragment.UserStatusDialogFragment;
import com.dormenix.guide.UserGuideLoadingFragment;
import com.dormenix.guide.UserGuideLoadingFragment_MembersInjector;
import com.dormenix.note.NotesDialogFragment;
import com.dormenix.note.WriteDownNotesDialogFragment;
import com.dormenix.preview.FontSizeDialogFragment;
import com.dormenix.preview.FontSizeDialogFragment_MembersInjector;
import com.dormenix.preview.PDFPreviewFragment;
import com.dormenix.preview.PDFPreviewFragment_MembersInjector;
import com.dormenix.preview.PageSettingFragment;
import com.dormenix.preview.PageSettingFragment_MembersInjector;
import com.dormenix.preview.TranslateSettingFragment;
import com.dormenix.preview.TranslateSettingInjector;
import com.dormenix.readingtags.CategoriesSelectDialogFragment;
import com.dormenix.recentfiles.RecentFilesMainFragment;
import com.dormenix.recentfiles.RecentFilesMainFragment_MembersInjector;
import com.dormenix.search.SearchReadingFragment;
import com.dormenix.search.SearchWebFragment;
import com.dormenix.signin.ThirdPartSignInDialogFragment;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

final class FragmentInjectorImpl extends FragmentSubcomponent {
  private final ApplicationComponentImpl appComponent;

  private final ActivityRetainedComponentImpl activityRetainedComponent;

  private final ActivityComponentImpl activityComponent;

  /**
   * Passed to child builders as this component, alongside the other parents.
   */
  private final FragmentInjectorImpl self = this;

  FragmentInjectorImpl(ApplicationComponentImpl appComponent,
      ActivityRetainedComponentImpl activityRetainedComponent,
      ActivityComponentImpl activityComponent, Fragment fragmentParam) {
    this.appComponent = appComponent;
    this.activityRetainedComponent = activityRetainedComponent;
    this.activityComponent = activityComponent;


  }

  @Override
  public void injectUserGuideLoadingFragment(UserGuideLoadingFragment arg0) {
    // The helper's return value is discarded; the fragment is changed in place.
    injectUserGuideFragment(arg0);
  }

  @Override
  public void injectFontSizeDialogFragment(FontSizeDialogFragment arg0) {
    injectFontSizeFragment(arg0);
  }

  /**
   * Empty body: this component sets no members on this fragment type, and the same holds for the
   * other empty inject methods below.
   */
  @Override
  public void injectWriteDownNotesDialogFragment(WriteDownNotesDialogFragment arg0) {
  }

  @Override
  public void injectFragment(AIChatDialogFragment arg0) {
  }

  @Override
  public void injectPDFPreviewFragment(PDFPreviewFragment arg0) {
    injectPdfPreviewFragment(arg0);
  }

  @Override
  public void injectUpgradedToProDialogFragment(UpgradedToProDialogFragment arg0) {
  }

  @Override
  public void injectUserStatusDialogFragment(UserStatusDialogFragment arg0) {
  }

  @Override
  public void injectNotesListFragment(NotesListFragment arg0) {
  }

  @Override
  public void onPageSettingAttached(PageSettingFragment arg0) {
    // Injects PageSettingFragment with the account manager through injectPageSettingFragment.
    injectPageSettingFragment(arg0);
  }

  @Override
  public void injectThirdPartSignInDialogFragment(ThirdPartSignInDialogFragment arg0) {
  }

  @Override
  public void onTranslateSettingAttached(TranslateSettingFragment arg0) {
    // Uses TranslateSettingInjector rather than a _MembersInjector class, passing it the account
    // manager.
    injectTranslateSettingFragment2(arg0);
  }

  @Override
  public void onCategoriesSelected(CategoriesSelectDialogFragment arg0) {
  }

  @Override
  public void injectRecentFilesMainFragment(RecentFilesMainFragment arg0) {
    injectRecentFilesFragment(arg0);
  }

  @Override
  public void injectNotesDialogFragment(NotesDialogFragment arg0) {
  }

  @Override
  public void injectSearchWebFragment(SearchWebFragment arg0) {
  }

  @Override
  public void injectReferenceDialogFragment(ReferenceDialogFragment arg0) {
  }

  @Override
  public void injectDownloadArticleDialogFragment(DownloadArticleDialogFragment arg0) {
  }

  @Override
  public void injectSearchReadingFragment(SearchReadingFragment arg0) {
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Fragments get the same view model factory configuration as their host activity.
    return activityComponent.getHiltInternalFactoryFactory();
  }

  @Override
  public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
    // Each call returns a new builder carrying the full parent chain, so view components can reach
    // application, retained, activity and this fragment's bindings.
    return new ViewWithFragmentComponentBuilderImpl(appComponent, activityRetainedComponent,
        activityComponent, self);
  }

  /**
   * Calls get() on appComponent.accountManager at each injection; whether that returns a shared
   * instance depends on how ApplicationComponentImpl builds that provider.
   */
  private com.dormenix.guide.UserGuideLoadingFragment injectUserGuideFragment(
      com.dormenix.guide.UserGuideLoadingFragment instance) {
    UserGuideLoadingFragment_MembersInjector.injectPreferences(instance, appComponent.accountManager.get());
    return instance;
  }

  private com.dormenix.preview.FontSizeDialogFragment injectFontSizeFragment(
      com.dormenix.preview.FontSizeDialogFragment instance) {
    FontSizeDialogFragment_MembersInjector.injectPreferences(instance, appComponent.accountManager.get());
    return instance;
  }

  private com.dormenix.preview.PDFPreviewFragment injectPdfPreviewFragment(
      com.dormenix.preview.PDFPreviewFragment instance) {
    // Sets three members in this order, account manager, reading-list repository, then
    // reading-list event repository, each fetched from an application component provider.
    PDFPreviewFragment_MembersInjector.injectPreferences(instance, appComponent.accountManager.get());
    PDFPreviewFragment_MembersInjector.injectReadingListRepository(instance, appComponent.readingListRepository.get());
    PDFPreviewFragment_MembersInjector.injectReadingListEventRepository(instance, appComponent.readingListEventRepository.get());
    return instance;
  }

  private com.dormenix.preview.PageSettingFragment injectPageSettingFragment(
      com.dormenix.preview.PageSettingFragment instance) {
    PageSettingFragment_MembersInjector.injectPreferences(instance, appComponent.accountManager.get());
    return instance;
  }

  private com.dormenix.preview.TranslateSettingFragment injectTranslateSettingFragment2(
      com.dormenix.preview.TranslateSettingFragment instance) {
    // Same account manager source as the other helpers, set through the translate-setting
    // injector.
    TranslateSettingInjector.injectTranslateSettings(instance, appComponent.accountManager.get());
    return instance;
  }

  private com.dormenix.recentfiles.RecentFilesMainFragment injectRecentFilesFragment(
      com.dormenix.recentfiles.RecentFilesMainFragment instance) {
    RecentFilesMainFragment_MembersInjector.injectPreferences(instance, appComponent.accountManager.get());
    return instance;
  }
}
