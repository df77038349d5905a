/*
 * Declares storage for ReadingRecord rows: an insert that returns an id, lookups by id, book id or
 * time range, a ReadingRecordPartialEnd update, an existence check by book id and begin time, and
 * bulk delete.
 */
package com.dormenix.readinglist.source;

import com.dormenix.database.readingrecords.ReadingRecord;
import com.dormenix.database.readingrecords.ReadingRecordPartialEnd;

import java.util.List;

public interface ReadingRecordDataSource {
    long insertAndGetId(ReadingRecord record);
    ReadingRecord getById(long id);
    List<ReadingRecord> getByBookId(long bid);
    List<ReadingRecord> getBetween(long startTime, long endTime);
    boolean updateEnd(ReadingRecordPartialEnd partial);
    boolean exists(long bid, long beginTime);
    void deleteAll();
}
