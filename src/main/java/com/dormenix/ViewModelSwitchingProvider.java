/*
 * Creates view models by numeric id, passing in session, repository and sync singletons read from
 * the application component's providers. Each get() builds a fresh view-model object while its
 * dependencies stay shared; for example NoteViewModel (id 2) and AccountViewModel (id 8) receive
 * the same SessionManager and note repositories. Ids 0 to 8 are handled, and any other id throws
 * an AssertionError.
 */
package com.dormenix;

import com.dormenix.account.AccountViewModel;
import com.dormenix.guide.GuideViewModel;
import com.dormenix.note.NoteViewModel;
import com.dormenix.payment.TranslationViewModel;
import com.dormenix.readinglist.CouponViewModel;
import com.dormenix.readinglist.ReadingListDownloadViewModel;
import com.dormenix.readinglist.ReadingListViewModel;
import com.dormenix.readingtags.ReadingTagsViewModel;
import com.dormenix.signin.SignInViewModel;

import javax.inject.Provider;

final class ViewModelSwitchingProvider<T> implements Provider<T> {
  private final ApplicationComponentImpl appComponent;

  private final ActivityRetainedComponentImpl activityComponent;

  private final ViewModelComponentImpl fragmentComponent;

  /**
   * Selects the view model that get() builds; id 7, GuideViewModel, is the only case with no
   * dependencies.
   */
  private final int id;

  ViewModelSwitchingProvider(ApplicationComponentImpl appComponent,
      ActivityRetainedComponentImpl activityComponent, ViewModelComponentImpl fragmentComponent,
      int id) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
    this.fragmentComponent = fragmentComponent;
    this.id = id;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    switch (id) {
      case 0:
      return (T) new CouponViewModel(appComponent.accountManager.get()); }
  
    switch (id) {
      case 1:
      return (T) new ReadingListDownloadViewModel(appComponent.readingListRepository.get()); }
  
    switch (id) {
      case 2:
      return (T) new NoteViewModel(appComponent.accountManager.get(), appComponent.noteRemoteDataSource.get(), appComponent.noteRepository.get(), appComponent.syncRepository.get()); }
  
    switch (id) {
      case 3:
      return (T) new TranslationViewModel(appComponent.accountManager.get()); }
  
    switch (id) {
      case 4:
      // ReadingListViewModel also receives the sync manager (id 11), which holds the same
      // reading-list, event, session and record singletons that are passed here directly.
      return (T) new ReadingListViewModel(appComponent.readingListEventRepository.get(), appComponent.readingListRepository.get(), appComponent.accountManager.get(), appComponent.syncManager.get()); }
  
    switch (id) {
      case 5:
      return (T) new ReadingTagsViewModel(appComponent.accountManager.get(), appComponent.readingTagsRepository.get(), appComponent.readingListRepository.get()); }
  
    switch (id) {
      case 6:
      // SignInViewModel and AccountViewModel take the same seven dependencies in the same order;
      // whichever is created first can trigger construction of up to fourteen application
      // singletons, ids 0 to 9 and 12 to 15.
      return (T) new SignInViewModel(appComponent.accountManager.get(), appComponent.readingListRepository.get(), appComponent.readingListEventRepository.get(), appComponent.readingRecordRepository.get(), appComponent.noteRemoteDataSource.get(), appComponent.noteRepository.get(), appComponent.readingTagsRepository.get()); }
  
    switch (id) {
      case 7:
      return (T) new GuideViewModel(); }
  
    switch (id) {
      case 8:
      return (T) new AccountViewModel(appComponent.accountManager.get(), appComponent.readingListRepository.get(), appComponent.readingListEventRepository.get(), appComponent.readingRecordRepository.get(), appComponent.noteRemoteDataSource.get(), appComponent.noteRepository.get(), appComponent.readingTagsRepository.get()); }
  
    throw new AssertionError(id);
  }
}
