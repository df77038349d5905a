/*
 * Declares the Dagger subcomponent behind view models. The modules in its annotation contribute
 * the view-model bindings. Hilt's view-model factory module turns those bindings into the
 * factories exposed through ViewModelFactoriesEntryPoint, so a view model is only reachable here
 * if one of these modules provides it.
 */
package com.dormenix;

import com.dormenix.guide.GuideViewModelModule;
import com.dormenix.note.NoteViewModelModule;
import com.dormenix.payment.ChatBindingModule;
import com.dormenix.readinglist.ReadingListCoordinatorModule;
import com.dormenix.readinglist.ReadingListViewModelModule;
import com.dormenix.readinglist.ReadingListViewModel_HiltModules;
import com.dormenix.readingtags.ReadingTagsViewModel_HiltModules;
import com.dormenix.signin.SignInViewModelModule;
import com.dormenix.account.ViewModelBindingModule;

import dagger.Subcomponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Removing a module drops its bindings from this graph. Dagger then reports a missing binding at
 * build time if anything still depends on them.
 */
@Subcomponent(
        modules = {
                ReadingListCoordinatorModule.class,
                ReadingListViewModelModule.class,
                HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
                NoteViewModelModule.class,
                ChatBindingModule.class,
                ReadingListViewModel_HiltModules.BindsModule.class,
                ReadingTagsViewModel_HiltModules.BindsModule.class,
                SignInViewModelModule.class,
                GuideViewModelModule.class,
                ViewModelBindingModule.class
        }
)
public abstract class ViewModelSubcomponent implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

}
