package com.dormenix.preview;

import com.dormenix.database.readingrecords.ReadingRecord;
import com.dormenix.database.readingrecords.ReadingRecordPartialEnd;
import com.dormenix.readinglist.source.ReadingRecordRepository;
import com.dormenix.utilities.ThreadUtils;
import com.google.api.client.util.DateTime;

import java.util.UUID;

/**
 * Keeps the reading-time record of an open book: begun when the book opens, its end moved on while
 * the book is read.
 */
class ReadingRecordPresenter {
    private final ReadingRecordRepository repository;

    ReadingRecordPresenter(ReadingRecordRepository repository) {
        this.repository = repository;
    }

    /**
     * Writes a new record that begins and ends now, at the given place; runs on the calling thread.
     */
    ReadingRecord saveRecordBegin(long dataLocalRowId, String readingId, String shareId, String readMode, int page, String point) {
        ReadingRecord record = new ReadingRecord();
        record.dataLocalRowId = dataLocalRowId;
        record.readingId = readingId;
        record.shareId = shareId;
        record.beginId = UUID.randomUUID().toString();
        record.beginAt = new DateTime(System.currentTimeMillis());
        record.beginReadMode = readMode;
        record.beginReadProgress = page;
        record.beginReadPoint = point;
        record.endAt = record.beginAt;
        record.endReadMode = readMode;
        record.endReadProgress = page;
        record.endReadPoint = point;
        record._id = repository.insertAndGetId(record);
        return record;
    }

    /**
     * @param async false when already off the main thread
     */
    void saveRecordEnd(ReadingRecordPartialEnd end, boolean async) {
        if (async) {
            ThreadUtils.runInBackground(() -> repository.updateEnd(end));
        } else {
            repository.updateEnd(end);
        }
    }
}
