/*
 * Declares the activity-level Dagger subcomponent as an abstract class whose supertypes combine
 * the injector interfaces of the app's activities with Hilt's activity component and entry points.
 * A single component instance can therefore inject any of those activities and answer entry-point
 * lookups for fragment builders, view builders and default view-model factories.
 * ActivityComponentImpl supplies the concrete bodies, and the modules on the annotation provide
 * the child builders.
 */
package com.dormenix;

import com.dormenix.article.DormenixActivity_GeneratedInjector;
import com.dormenix.debugging.SyncDebuggingActivity_GeneratedInjector;
import com.dormenix.filemanager.FileManagerActivity_GeneratedInjector;
import com.dormenix.guide.NewRegisterUserGuideActivity_GeneratedInjector;
import com.dormenix.main.MainActivity_GeneratedInjector;
import com.dormenix.note.NotesListActivity_GeneratedInjector;
import com.dormenix.preview.PdfPreviewComponent;
import com.dormenix.search.SearchActivity_GeneratedInjector;
import com.dormenix.setting.AccountSecurityActivity_GeneratedInjector;
import com.dormenix.setting.PhoneBindActivity_GeneratedInjector;
import com.dormenix.setting.SettingsActivity_GeneratedInjector;
import com.dormenix.setting.TranslationSettingActivity_GeneratedInjector;
import com.dormenix.signin.ThirdPartSignInActivity_GeneratedInjector;
import com.dormenix.signin.VerifyCodeActivity_GeneratedInjector;
import com.dormenix.splash.SplashActivity_GeneratedInjector;
import com.dormenix.thirdparty.connect.ConnectedActivity_GeneratedInjector;
import com.dormenix.thirdparty.connect.GuideConnectActivity_GeneratedInjector;
import com.dormenix.webview.H5Activity_GeneratedInjector;
import com.dormenix.webview.ThirdAuthActivity_GeneratedInjector;

import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Lists the modules this subcomponent draws bindings from: two project modules plus Hilt's
 * wrappers for activity bindings and default view-model factories. Dagger checks at build time
 * that every entry-point method declared by the supertypes can be satisfied from these modules and
 * the parent component.
 */
@Subcomponent(
    modules = {
      FragmentBuilderModule.class,
      ViewBuilderBindingModule.class,
      HiltWrapper_ActivityModule.class,
      HiltWrapper_DefaultViewModelFactories_ActivityModule.class
    })
public abstract class ActivitySubcomponent
    implements DormenixActivity_GeneratedInjector,
        SyncDebuggingActivity_GeneratedInjector,
        FileManagerActivity_GeneratedInjector,
        NewRegisterUserGuideActivity_GeneratedInjector,
        MainActivity_GeneratedInjector,
        NotesListActivity_GeneratedInjector,
        PdfPreviewComponent,
        SearchActivity_GeneratedInjector,
        AccountSecurityActivity_GeneratedInjector,
        PhoneBindActivity_GeneratedInjector,
        SettingsActivity_GeneratedInjector,
        TranslationSettingActivity_GeneratedInjector,
        ThirdPartSignInActivity_GeneratedInjector,
        VerifyCodeActivity_GeneratedInjector,
        SplashActivity_GeneratedInjector,
        ConnectedActivity_GeneratedInjector,
        GuideConnectActivity_GeneratedInjector,
        H5Activity_GeneratedInjector,
        ThirdAuthActivity_GeneratedInjector,
        ActivityComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        ViewComponentManager.ViewComponentBuilderEntryPoint,
        GeneratedComponent {}
