/*
 * Bundles two event lists delivered together to the debugging screen; either field may be null,
 * and the observer there skips a null list.
 */
package com.dormenix.debugging;

import com.dormenix.database.event.ReadingDataEvent;

import java.util.List;

public class SyncEventLists {
    public final List<ReadingDataEvent> readingEvents;
    public final List<ReadingDataEvent> syncEvents;

    public SyncEventLists(List<ReadingDataEvent> readingEvents, List<ReadingDataEvent> syncEvents) {
        this.readingEvents = readingEvents;
        this.syncEvents = syncEvents;
    }
}
