/*
 * Fills three fields of a PDFPreviewFragment, the session manager and two reading-list
 * repositories, from providers passed in at construction. injectMembers pulls one value from each
 * provider and hands it to a static setter that writes one field. The setters can also be called
 * on their own with ready-made instances.
 */
package com.dormenix.preview;

import com.dormenix.session.SessionManager;
import com.dormenix.readinglist.source.ReadingListEventRepository;
import com.dormenix.readinglist.source.ReadingListRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PDFPreviewFragment_MembersInjector implements MembersInjector<PDFPreviewFragment> {
    private final Provider<SessionManager> preferencesProvider;

    private final Provider<ReadingListRepository> readingListRepositoryProvider;
    private final Provider<ReadingListEventRepository> readingListEventRepositoryProvider;

    public PDFPreviewFragment_MembersInjector(Provider<SessionManager> preferencesProvider, Provider<ReadingListRepository> readingListRepositoryProvider, Provider<ReadingListEventRepository> readingListEventRepositoryProvider) {
        this.preferencesProvider = preferencesProvider;
        this.readingListRepositoryProvider = readingListRepositoryProvider;
        this.readingListEventRepositoryProvider = readingListEventRepositoryProvider;
    }

    public static MembersInjector<PDFPreviewFragment> create(Provider<SessionManager> preferencesProvider, Provider<ReadingListRepository> readingListRepositoryProvider, Provider<ReadingListEventRepository> readingListEventRepositoryProvider) {
        return new PDFPreviewFragment_MembersInjector(preferencesProvider, readingListRepositoryProvider, readingListEventRepositoryProvider);
    }

    /**
     * Injects the session manager first, then the reading-list repository, then the event
     * repository. Each provider's get runs once per call, so the providers' own scoping decides
     * whether instances are shared between fragments.
     */
    @Override
    public void injectMembers(PDFPreviewFragment instance) {
        PDFPreviewFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
        PDFPreviewFragment_MembersInjector.injectReadingListRepository(instance, this.readingListRepositoryProvider.get());
        PDFPreviewFragment_MembersInjector.injectReadingListEventRepository(instance, this.readingListEventRepositoryProvider.get());
    }

    /**
     * Although named for preferences, this writes the sessionManager field directly, which works
     * because that field is reachable from this package.
     */
    public static void injectPreferences(PDFPreviewFragment instance, SessionManager preferences) {
        instance.sessionManager = preferences;
    }

    /**
     * Assigns the repository as given, with no null check.
     */
    public static void injectReadingListRepository(PDFPreviewFragment instance, ReadingListRepository readingListRepository) {
        instance.readingListRepository = readingListRepository;
    }

    /**
     * Assigns the event repository as given, with no null check.
     */
    public static void injectReadingListEventRepository(PDFPreviewFragment instance, ReadingListEventRepository readingListEventRepository) {
        instance.readingListEventRepository = readingListEventRepository;
    }
}
