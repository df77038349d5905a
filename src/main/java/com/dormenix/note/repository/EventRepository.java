/*
 * Singleton, injected repository over NoteDataEvent records. Every method passes its arguments
 * straight to the injected EventSource and returns its result unchanged, so behavior on empty,
 * missing or failing input is whatever that source does.
 */
package com.dormenix.note.repository;

import com.dormenix.database.event.NoteDataEvent;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Repository - EventRepository
 */
@Singleton
public class EventRepository {

    private final EventSource store;

    @Inject
    public EventRepository(EventSource store) {
        this.store = store;
    }

    public List<NoteDataEvent> getAllEvents() {
        return store.getAllEvents();
    }

    public List<NoteDataEvent> getEventsByUuid(String uuid) {
        return store.getEventsByUuid(uuid);
    }

    public List<NoteDataEvent> getEventsByNote(long noteId) {
        return store.getEventsByNote(noteId);
    }

    public boolean updateEvent(NoteDataEvent event) {
        return store.updateEvent(event);
    }

    /**
     * The single event and the list are forwarded in the same order they arrive.
     */
    public boolean replaceEvents(NoteDataEvent note, List<NoteDataEvent> events) {
        return store.replaceEvents(note, events);
    }

    /**
     * Removes all events tied to one note id, unlike deleteEvent, which takes a single event.
     */
    public boolean deleteEventsForNote(long noteId) {
        return store.deleteEventsForNote(noteId);
    }

    public boolean deleteEvent(NoteDataEvent event) {
        return store.deleteEvent(event);
    }

    public boolean insertEvent(NoteDataEvent event) {
        return store.insertEvent(event);
    }

    /**
     * Returns the source's answer to whether any event is stored at all.
     */
    public boolean hasEvents() {
        return store.hasEvents();
    }
}
