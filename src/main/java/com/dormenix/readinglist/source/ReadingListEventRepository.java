/*
 * Gives the rest of the app one shared entry point to reading-list events by forwarding each call
 * unchanged to ReadingListEventLocalDataSource. It adds no caching or validation of its own.
 * Results, nulls and exceptions from the local source therefore reach callers as they are.
 */
package com.dormenix.readinglist.source;

import com.dormenix.database.event.ReadingDataEvent;
import com.dormenix.readinglist.source.local.ReadingListEventLocalDataSource;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ReadingListEventRepository {
    /**
     * Set once through the constructor and never replaced, so every call on the singleton goes to
     * the same local source.
     */
    private final ReadingListEventLocalDataSource localDataSource;

    @Inject
    public ReadingListEventRepository(ReadingListEventLocalDataSource localDataSource) {
        this.localDataSource = localDataSource;
    }

    public List<ReadingDataEvent> getAllEvents() {
        return localDataSource.getAllEvents();
    }

    public List<ReadingDataEvent> getEventsSince(long timestamp) {
        return localDataSource.getEventsSince(timestamp);
    }

    public List<ReadingDataEvent> getEventsByUid(String uid) {
        return localDataSource.getEventsByUid(uid);
    }

    public List<ReadingDataEvent> getEventsBefore(long timestamp) {
        return localDataSource.getEventsBefore(timestamp);
    }

    public List<ReadingDataEvent> getEventsForReading(long bid) {
        return localDataSource.getEventsForReading(bid);
    }
    public boolean update(ReadingDataEvent event) {
        return localDataSource.update(event);
    }
    public boolean insert(ReadingDataEvent event) {
        return localDataSource.insert(event);
    }
    public boolean hasEventsForReading(long bid) {
        return localDataSource.hasEventsForReading(bid);
    }
    public boolean delete(ReadingDataEvent event) {
        return localDataSource.delete(event);
    }
    /**
     * The parameter is named anchorEvent here but event in ReadingListEventDataSource; both
     * signatures take the same two arguments, and this method forwards them unchanged to the local
     * source.
     */
    public boolean replaceEvents(ReadingDataEvent anchorEvent, List<ReadingDataEvent> newEvents) {
        return localDataSource.replaceEvents(anchorEvent, newEvents);
    }
    public boolean isEmpty() {
        return localDataSource.isEmpty();
    }
}
