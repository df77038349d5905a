/*
 * Each call on this event data source is forwarded to one injected ReadingDataEventDao, and the
 * DAO is the only state the class keeps. List lookups return the DAO's lists unchanged, with no
 * null replacement. Update and insert turn the DAO's numeric result into a boolean. The delete and
 * replaceEvents methods pass an event, or an event plus a list, to DAO methods whose names pair a
 * delete with a write, and return the DAO's boolean as is.
 */
package com.dormenix.readinglist.source.local;

import com.dormenix.database.event.ReadingDataEvent;
import com.dormenix.database.event.ReadingDataEventDao;
import com.dormenix.readinglist.source.ReadingListEventDataSource;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ReadingListEventLocalDataSource implements ReadingListEventDataSource {
    private final ReadingDataEventDao dao;

    @Inject
    public ReadingListEventLocalDataSource(ReadingDataEventDao dao) {
        this.dao = dao;
    }

    @Override
    public List<ReadingDataEvent> getAllEvents() {
        return dao.getAllUnSyncEvents();
    }

    @Override
    public List<ReadingDataEvent> getEventsSince(long minRowId) {
        return dao.getAllUnSyncEventsByReadingDataRowId(minRowId);
    }

    @Override
    public List<ReadingDataEvent> getEventsByUid(String uid) {
        return dao.getAllUnSyncEventsByReadingDataReadingId(uid);
    }

    @Override
    public List<ReadingDataEvent> getEventsBefore(long maxRowId) {
        return dao.getAllSyncedEventsByReadingDataRowId(maxRowId);
    }

    @Override
    public List<ReadingDataEvent> getEventsForReading(long readingDataRowId) {
        return dao.getAllEventsByReadingDataRowId(readingDataRowId);
    }

    @Override
    public boolean update(ReadingDataEvent event) {
        // A positive count means at least one row changed, so an event that matches no row gives
        // false.
        return dao.updateReadingDataEvent(event) > 0;
    }

    @Override
    public boolean insert(ReadingDataEvent event) {
        // Only a positive DAO result counts as success; zero or a negative value gives false.
        return dao.insertNewEvent(event) > 0;
    }

    @Override
    public boolean hasEventsForReading(long readingDataRowId) {
        return dao.deleteEventsByReadingRowId(readingDataRowId) >= 0;
    }

    @Override
    public boolean delete(ReadingDataEvent mergedEvent) {
        return dao.deleteUnSyncEventsAndInsertEvent(mergedEvent);
    }
    @Override
    public boolean replaceEvents(ReadingDataEvent serverEvent, List<ReadingDataEvent> readingDataEventList) {
        // The server event and the local list go to the DAO together in one call, and its boolean
        // result is returned unchanged.
        return dao.deleteUnSyncEventsAndUpdateEvent(serverEvent, readingDataEventList);
    }

    @Override
    public boolean isEmpty() {
        return dao.deleteReadingListEvents() >= 0;
    }
}
