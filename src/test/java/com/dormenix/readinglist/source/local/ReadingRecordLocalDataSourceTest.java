package com.dormenix.readinglist.source.local;

import static com.dormenix.database.TestDatabase.io;
import static com.dormenix.database.TestDatabase.throughParcel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.api.client.util.DateTime;
import com.dormenix.database.TestDatabase;
import com.dormenix.database.readingrecords.ReadingRecord;
import com.dormenix.database.readingrecords.ReadingRecordPartialEnd;
import com.dormenix.di.DatabaseModule;
import com.dormenix.model.api.ShareBulkReadRequestBody;
import com.dormenix.di.ReadingRecordDaoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReadingRecordLocalDataSourceTest {
    private ReadingRecordLocalDataSource source;

    @Before
    public void setUp() throws Exception {
        TestDatabase.reset();
        source = new ReadingRecordLocalDataSource(ReadingRecordDaoProvider.proxyProvideReadingRecordDao(new DatabaseModule()));
    }

    private static ReadingRecord record(long rowId, long beginAt) {
        ReadingRecord record = new ReadingRecord();
        record.dataLocalRowId = rowId;
        record.beginAt = new DateTime(beginAt);
        record.beginReadProgress = 1;
        return record;
    }

    @Test
    public void recordEndIsSavedOverItsBegin() throws Throwable {
        io(() -> {
            long id = source.insertAndGetId(record(3, 1000));
            assertTrue(source.updateEnd(new ReadingRecordPartialEnd(id, 5000, "mode", 9, "0.5")));

            ReadingRecord read = source.getById(id);
            assertEquals(1000, read.beginAt.getValue());
            assertEquals(1, read.beginReadProgress);
            assertEquals(5000, read.endAt.getValue());
            assertEquals(9, read.endReadProgress);
            assertEquals("0.5", read.endReadPoint);
        });
    }

    @Test
    public void aRecordHandedThroughAParcelBecomesABulkReadRecord() {
        ReadingRecord record = record(3, 1000);
        record.endAt = new DateTime(2000);
        ShareBulkReadRequestBody.Record bulk = throughParcel(record, ReadingRecord.CREATOR).covertShareBulkReadRecord();
        assertEquals(new DateTime(1000).toStringRfc3339(), bulk.beginData.at);
        assertEquals(new DateTime(2000).toStringRfc3339(), bulk.endData.at);
    }

    @Test
    public void recordsAreFoundByTimeAndByRowAndBegin() throws Throwable {
        io(() -> {
            source.insertAndGetId(record(3, 1000));
            source.insertAndGetId(record(3, 2000));
            source.insertAndGetId(record(4, 1000));
            assertEquals(2, source.getByBookId(1500).size());
            assertEquals(1, source.getBetween(3, 2000).size());

            assertTrue(source.exists(3, 1000));
            assertFalse(source.exists(3, 1500));
            assertEquals(1, source.getBetween(3, 1000).size());
        });
    }
}
