/*
 * Declares storage for ReadingDataEvent rows: single-event insert, update and delete with boolean
 * results, a bulk replaceEvents step, and queries by reading id, uid or timestamp bound.
 */
package com.dormenix.readinglist.source;

import com.dormenix.database.event.ReadingDataEvent;

import java.util.List;

public interface ReadingListEventDataSource {
    boolean insert(ReadingDataEvent event);
    boolean update(ReadingDataEvent event);
    boolean delete(ReadingDataEvent event);
    boolean replaceEvents(ReadingDataEvent event, List<ReadingDataEvent> newEvents);

    boolean isEmpty();

    List<ReadingDataEvent> getAllEvents();
    List<ReadingDataEvent> getEventsForReading(long bid);
    List<ReadingDataEvent> getEventsBefore(long timestamp);
    List<ReadingDataEvent> getEventsByUid(String uid);
    /**
     * Answers presence only, without loading the list that getEventsForReading returns.
     */
    boolean hasEventsForReading(long bid);
    List<ReadingDataEvent> getEventsSince(long timestamp);
}
