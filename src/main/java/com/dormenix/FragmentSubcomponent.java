package com.dormenix;

import com.dormenix.aichat.AIChatDialogFragment_GeneratedInjector;
import com.dormenix.fragment.FontSizeDialogFragment_GeneratedInjector;
import com.dormenix.fragment.OutlineFragment_GeneratedInjector;
import com.dormenix.fragment.ReferenceDialogFragment_GeneratedInjector;
import com.dormenix.fragment.SwitchTranslationDialogFragment_GeneratedInjector;
import com.dormenix.fragment.WebFragment_GeneratedInjector;
import com.dormenix.guide.GuideFragment_GeneratedInjector;
import com.dormenix.note.NotesListFragment_GeneratedInjector;
import com.dormenix.note.WriteDownNotesFragment_GeneratedInjector;
import com.dormenix.preview.DownloadArticleDialogFragment_GeneratedInjector;
import com.dormenix.preview.HighlightFragment_GeneratedInjector;
import com.dormenix.preview.PdfPreviewFragment_GeneratedInjector;
import com.dormenix.preview.UpgradedDialogFragment_GeneratedInjector;
import com.dormenix.readingtags.ReadingTagsCategoryTreeDialogFragment_GeneratedInjector;
import com.dormenix.recentfiles.RecentFilesMainFragment_GeneratedInjector;
import com.dormenix.search.SearchReadingFragment_GeneratedInjector;
import com.dormenix.search.SearchResultFragment_GeneratedInjector;
import com.dormenix.signin.UserStatusDialogFragment_GeneratedInjector;

import dagger.Subcomponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Fragment subcomponent. Each listed injector interface must be implemented by
 * FragmentInjectorImpl. Its module provides builders for views inside fragments.
 */
@Subcomponent(
    modules = {
      ViewWithFragmentBuilderModule.class
    })
public abstract class FragmentSubcomponent
    implements AIChatDialogFragment_GeneratedInjector,
        FontSizeDialogFragment_GeneratedInjector,
        OutlineFragment_GeneratedInjector,
        ReferenceDialogFragment_GeneratedInjector,
        SwitchTranslationDialogFragment_GeneratedInjector,
        WebFragment_GeneratedInjector,
        GuideFragment_GeneratedInjector,
        NotesListFragment_GeneratedInjector,
        WriteDownNotesFragment_GeneratedInjector,
        DownloadArticleDialogFragment_GeneratedInjector,
        HighlightFragment_GeneratedInjector,
        PdfPreviewFragment_GeneratedInjector,
        UpgradedDialogFragment_GeneratedInjector,
        ReadingTagsCategoryTreeDialogFragment_GeneratedInjector,
        RecentFilesMainFragment_GeneratedInjector,
        SearchReadingFragment_GeneratedInjector,
        SearchResultFragment_GeneratedInjector,
        UserStatusDialogFragment_GeneratedInjector,
        FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
        GeneratedComponent {}
