/*
 * Reading records are read and written through one injected ReadingRecordDao. Both list queries
 * turn a null DAO result into an empty list, and exists() is built on getBetween, so it inherits
 * that null handling. updateEnd writes only the end-time part of a record and reports whether any
 * row changed.
 */
package com.dormenix.readinglist.source.local;

import com.dormenix.database.readingrecords.ReadingRecord;
import com.dormenix.database.readingrecords.ReadingRecordDao;
import com.dormenix.database.readingrecords.ReadingRecordPartialEnd;
import com.dormenix.readinglist.source.ReadingRecordDataSource;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ReadingRecordLocalDataSource implements ReadingRecordDataSource {

    private final ReadingRecordDao dao;

    @Inject
    public ReadingRecordLocalDataSource(ReadingRecordDao dao) {
        this.dao = dao;
    }

    @Override
    public long insertAndGetId(ReadingRecord record) {
        // The DAO's insert result is returned unchanged as the id.
        return dao.insertReadingRecord(record);
    }

    @Override
    public ReadingRecord getById(long id) {
        return dao.getReadingRecordById(id);
    }

    @Override
    public List<ReadingRecord> getByBookId(long beginAt) {
        List<ReadingRecord> list = dao.getAllReadingRecordsBeforeSpecifiedTime(beginAt);
        // With an empty list in place of null, callers such as exists() can call isEmpty()
        // directly.
        return list != null ? list : Collections.emptyList();
    }

    @Override
    public List<ReadingRecord> getBetween(long bookId, long prevBegin) {
        List<ReadingRecord> list = dao.getReadingRecordsByDataLocalRowIdWithBeginAt(bookId, prevBegin);
        return list != null ? list : Collections.emptyList();
    }

    @Override
    public boolean updateEnd(ReadingRecordPartialEnd data) {
        // Only the fields in ReadingRecordPartialEnd are written, and success means the DAO
        // reports more than zero updated rows.
        return dao.updateReadingRecordEndAt(data) > 0;
    }

    @Override
    public boolean exists(long bookId, long beginAt) {
        // Going through getBetween means a null DAO result reads as not existing, so no exception
        // is thrown. Any non-empty list gives true.
        return !getBetween(bookId, beginAt).isEmpty();
    }

    @Override
    public void deleteAll() {
        dao.deleteAllReadingRecord();
    }
}
