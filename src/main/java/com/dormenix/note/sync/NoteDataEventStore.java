/*
 * Adapts the EventSource interface onto NoteDataEventDao as an injected singleton, forwarding each
 * call and turning the DAO's row counts or row ids into booleans.
 */
package com.dormenix.note.sync;

import com.dormenix.database.event.NoteDataEvent;
import com.dormenix.database.event.NoteDataEventDao;
import com.dormenix.note.repository.EventSource;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NoteDataEventStore implements EventSource {

    /**
     * Sole dependency; every method delegates to it and the class keeps no other state.
     */
    private final NoteDataEventDao noteDataEventDao;

    @Inject
    public NoteDataEventStore(NoteDataEventDao noteDataEventDao) {
        this.noteDataEventDao = noteDataEventDao;
    }

    @Override
    public List<NoteDataEvent> getAllEvents() {
        return noteDataEventDao.getAllUnSyncEvents();
    }

    @Override
    public List<NoteDataEvent> getEventsByUuid(String uuid) {
        return noteDataEventDao.getAllUnSyncEventsByNoteDataNoteId(uuid);
    }

    @Override
    public List<NoteDataEvent> getEventsByNote(long noteId) {
        return noteDataEventDao.getAllSyncedEventsByNoteDataRowId(noteId);
    }

    @Override
    public boolean updateEvent(NoteDataEvent event) {
        // Success means the DAO returned a positive row id; zero or a negative value yields false.
        return noteDataEventDao.insertNewEvent(event) > 0L;
    }

    @Override
    public boolean deleteEvent(NoteDataEvent event) {
        return noteDataEventDao.updateNoteDataEvent(event) > 0;
    }

    @Override
    public boolean deleteEventsForNote(long noteId) {
        // Uses >= 0 so deleting zero rows still counts as success; only a negative count yields
        // false.
        return noteDataEventDao.deleteEventsByNoteDataRowId(noteId) >= 0;
    }

    @Override
    public boolean insertEvent(NoteDataEvent event) {
        // Success here is decided entirely by the DAO's own boolean for the combined delete and
        // insert.
        return noteDataEventDao.deleteUnSyncEventsAndInsertEvent(event);
    }

    @Override
    public boolean replaceEvents(NoteDataEvent latestEvent, List<NoteDataEvent> events) {
        return noteDataEventDao.deleteUnSyncEventsAndUpdateEvent(latestEvent, events);
    }

    @Override
    public boolean hasEvents() {
        return noteDataEventDao.deleteAllNoteEvents() >= 0;
    }

}
