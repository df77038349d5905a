/*
 * Dagger factory for AccountViewModel. It keeps one Provider for each constructor dependency, and
 * on each get it asks every provider for a value and passes the values in constructor order to
 * newInstance. create builds the factory from the providers. newInstance calls the constructor
 * directly, so each new instance starts its own user load at once.
 */
package com.dormenix.account;

import com.dormenix.session.SessionManager;
import com.dormenix.note.repository.EventRepository;
import com.dormenix.note.repository.NoteRepository;
import com.dormenix.readingtags.repository.CategoryService;
import com.dormenix.readinglist.source.ReadingListEventRepository;
import com.dormenix.readinglist.source.ReadingListRepository;
import com.dormenix.readinglist.source.ReadingRecordRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountViewModelFactory implements Factory<AccountViewModel> {
    private final Provider<SessionManager> userRepoProvider;
    private final Provider<ReadingListRepository> readingListRepositoryProvider;
    private final Provider<ReadingListEventRepository> readingListEventRepositoryProvider;
    private final Provider<ReadingRecordRepository> readingRecordRepositoryProvider;
    private final Provider<NoteRepository> noteRepositoryProvider;
    private final Provider<EventRepository> noteXRepositoryProvider;
    private final Provider<CategoryService> tagRepositoryProvider;

    /**
     * The parameters follow the same order as AccountViewModel's constructor, and each Provider is
     * only stored here; nothing is resolved until get is called.
     */
    public AccountViewModelFactory(Provider<SessionManager> userRepoProvider, Provider<ReadingListRepository> readingListRepositoryProvider, Provider<ReadingListEventRepository> readingListEventRepositoryProvider, Provider<ReadingRecordRepository> readingRecordRepositoryProvider, Provider<NoteRepository> noteRepositoryProvider, Provider<EventRepository> noteXRepositoryProvider, Provider<CategoryService> tagRepositoryProvider) {
        this.userRepoProvider = userRepoProvider;
        this.readingListRepositoryProvider = readingListRepositoryProvider;
        this.readingListEventRepositoryProvider = readingListEventRepositoryProvider;
        this.readingRecordRepositoryProvider = readingRecordRepositoryProvider;
        this.noteRepositoryProvider = noteRepositoryProvider;
        this.noteXRepositoryProvider = noteXRepositoryProvider;
        this.tagRepositoryProvider = tagRepositoryProvider;
    }

    /**
     * Every call builds a new AccountViewModel, which starts another forced loadUser refresh.
     */
    @Override
    public AccountViewModel get() {
        return newInstance(userRepoProvider.get(), readingListRepositoryProvider.get(), readingListEventRepositoryProvider.get(), readingRecordRepositoryProvider.get(), noteRepositoryProvider.get(), noteXRepositoryProvider.get(), tagRepositoryProvider.get());
    }

    /**
     * Static entry point that only wraps the providers in a new factory.
     */
    public static AccountViewModelFactory create(Provider<SessionManager> userRepoProvider, Provider<ReadingListRepository> readingListRepositoryProvider, Provider<ReadingListEventRepository> readingListEventRepositoryProvider, Provider<ReadingRecordRepository> readingRecordRepositoryProvider, Provider<NoteRepository> noteRepositoryProvider, Provider<EventRepository> noteXRepositoryProvider, Provider<CategoryService> tagRepositoryProvider) {
        return new AccountViewModelFactory(userRepoProvider, readingListRepositoryProvider, readingListEventRepositoryProvider, readingRecordRepositoryProvider, noteRepositoryProvider, noteXRepositoryProvider, tagRepositoryProvider);
    }

    /**
     * Every parameter type is different, so the compiler rejects a call that puts them in the
     * wrong order.
     */
    public static AccountViewModel newInstance(SessionManager userRepo, ReadingListRepository readingListRepository, ReadingListEventRepository readingListEventRepository, ReadingRecordRepository readingRecordRepository, NoteRepository noteRepository, EventRepository noteXRepository, CategoryService tagRepository) {
        return new AccountViewModel(userRepo, readingListRepository, readingListEventRepository, readingRecordRepository, noteRepository, noteXRepository, tagRepository);
    }
}
