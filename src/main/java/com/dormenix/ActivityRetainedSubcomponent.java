/*
 * Declares the Dagger subcomponent for the activity-retained scope. It joins Hilt's retained
 * component interface with entry points for building activity components and for reaching the
 * retained lifecycle. ActivityRetainedComponentImpl extends it and supplies the concrete wiring.
 */
package com.dormenix;

import com.dormenix.guide.GuideModule;
import com.dormenix.note.ViewModelKeyModule;
import com.dormenix.readinglist.ReadingListKeyModule;
import com.dormenix.readinglist.ReadingListStringModule;
import com.dormenix.readinglist.ReadingListViewModel_HiltModules;
import com.dormenix.readingtags.ReadingTagsViewModel_HiltModules;
import com.dormenix.signin.SignInViewModelModule2;
import com.dormenix.payment.PaymentModule;
import com.dormenix.account.ViewModelNamesModule;

import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Bindings from these modules, including the activity and view model builder modules, are visible
 * to every component created beneath this scope.
 */
@Subcomponent(modules = {
    ActivityBuilderModule.class,
    ViewModelBuilderModule.class,
    ReadingListStringModule.class,
    ReadingListKeyModule.class,
    HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
    ViewModelKeyModule.class,
    PaymentModule.class,
    ReadingListViewModel_HiltModules.KeyModule.class,
    ReadingTagsViewModel_HiltModules.KeyModule.class,
    SignInViewModelModule2.class,
    GuideModule.class,
    ViewModelNamesModule.class
})
public abstract class ActivityRetainedSubcomponent implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
}
