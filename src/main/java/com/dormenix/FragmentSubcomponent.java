/*
 * Declares the fragment-level Dagger subcomponent: its supertypes gather the injector and callback
 * interfaces of the app's fragments together with Hilt's fragment component and entry points, so a
 * single instance serves all of them. FragmentComponentBuilderImpl creates it as
 * FragmentInjectorImpl, and the declared module lets it build view components for views inside a
 * fragment.
 */
package com.dormenix;

import com.dormenix.aichat.AIChatComponent;
import com.dormenix.preview.FontSizeComponent;
import com.dormenix.fragment.ReferenceDialogFragment_GeneratedInjector;
import com.dormenix.guide.GuideFragment_GeneratedInjector;
import com.dormenix.fragment.NotesListFragment_GeneratedInjector;
import com.dormenix.note.WriteDownNotesComponent;
import com.dormenix.fragment.DownloadArticleDialogFragmentInjector;
import com.dormenix.preview.PdfPreviewCallback;
import com.dormenix.fragment.UpgradedToProDialogFragmentInjector;
import com.dormenix.readingtags.CategoriesSelectListener;
import com.dormenix.recentfiles.RecentFilesMainFragment_GeneratedInjector;
import com.dormenix.search.SearchReadingComponent;
import com.dormenix.search.SearchWebFragmentInjector;
import com.dormenix.fragment.UserStatusDialogFragment_GeneratedInjector;
import com.dormenix.signin.DialogAttachable;
import com.dormenix.note.NotesComponent;
import com.dormenix.preview.PageSettingCallback;
import com.dormenix.preview.TranslateSettingCallback;

import dagger.Subcomponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * ViewWithFragmentBuilderModule installs ViewWithFragmentSubcomponent and binds its builder, which
 * is what the ViewWithFragmentComponentBuilderEntryPoint supertype needs.
 */
@Subcomponent(
    modules = {
      ViewWithFragmentBuilderModule.class
    })
public abstract class FragmentSubcomponent
    implements AIChatComponent,
        FontSizeComponent,
        ReferenceDialogFragment_GeneratedInjector,
        GuideFragment_GeneratedInjector,
        NotesListFragment_GeneratedInjector,
        WriteDownNotesComponent,
        DownloadArticleDialogFragmentInjector,
        PdfPreviewCallback,
        UpgradedToProDialogFragmentInjector,
        CategoriesSelectListener,
        RecentFilesMainFragment_GeneratedInjector,
        SearchReadingComponent,
        SearchWebFragmentInjector,
        UserStatusDialogFragment_GeneratedInjector,
        DialogAttachable,
        NotesComponent,
        PageSettingCallback,
        TranslateSettingCallback,
        FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
        GeneratedComponent {}
