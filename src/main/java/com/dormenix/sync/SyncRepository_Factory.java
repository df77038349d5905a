package com.dormenix.sync;

import com.dormenix.session.SessionManager;
import com.dormenix.note.repository.EventRepository;
import com.dormenix.note.repository.NoteRepository;
import com.dormenix.readinglist.source.ReadingListRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncRepository_Factory implements Factory<SyncRepository> {
  private final Provider<NoteRepository> noteProvider;

  private final Provider<EventRepository> annotationProvider;

  private final Provider<SessionManager> sessionProvider;

  private final Provider<ReadingListRepository> repositoryProvider;

  public SyncRepository_Factory(Provider<NoteRepository> noteProvider,
      Provider<EventRepository> annotationProvider, Provider<SessionManager> sessionProvider,
      Provider<ReadingListRepository> repositoryProvider) {
    this.noteProvider = noteProvider;
    this.annotationProvider = annotationProvider;
    this.sessionProvider = sessionProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SyncRepository get() {
    return newInstance(noteProvider.get(), annotationProvider.get(), sessionProvider.get(), repositoryProvider.get());
  }

  public static SyncRepository_Factory create(Provider<NoteRepository> noteProvider,
      Provider<EventRepository> annotationProvider, Provider<SessionManager> sessionProvider,
      Provider<ReadingListRepository> repositoryProvider) {
    return new SyncRepository_Factory(noteProvider, annotationProvider, sessionProvider, repositoryProvider);
  }

  public static SyncRepository newInstance(NoteRepository note, EventRepository annotation,
      SessionManager session, ReadingListRepository repository) {
    return new SyncRepository(note, annotation, session, repository);
  }
}
