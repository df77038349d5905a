package com.dormenix.readinglist.source.local;

import static com.dormenix.database.TestDatabase.io;
import static com.dormenix.database.TestDatabase.throughParcel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.api.client.util.DateTime;
import com.dormenix.database.TestDatabase;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.database.readinglist.ReadingDataPartialBasic;
import com.dormenix.database.readinglist.ReadingDataPartialCache;
import com.dormenix.database.readinglist.ReadingDataDao;
import com.dormenix.database.readinglist.ReadingDataPartialReadProgress;
import com.dormenix.database.readinglist.ReadingDataPartialTags;
import com.dormenix.database.readinglist.Tag;
import com.dormenix.di.DatabaseModule;
import com.dormenix.di.ReadingDataDaoProvider;
import com.dormenix.model.Author;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReadingListLocalDataSourceTest {
    private ReadingListLocalDataSource source;
    private ReadingDataDao dao;

    @Before
    public void setUp() throws Exception {
        TestDatabase.reset();
        dao = ReadingDataDaoProvider.proxyProvideReadingDataDao(new DatabaseModule());
        source = new ReadingListLocalDataSource(dao);
    }

    private static ReadingData reading(String title, String readingId) {
        ReadingData data = new ReadingData();
        data.title = title;
        data.readingId = readingId;
        return data;
    }

    @Test
    public void readingDataComesBackWithItsConvertedFields() throws Throwable {
        io(() -> {
            ReadingData data = reading("Paper", null);
            data.authors = Collections.singletonList(new Author("Ann"));
            data.tags = Collections.singletonList(new Tag("tag", "physics"));
            data.createAt = new DateTime(1000L);
            data.setTitleTranslation("fr", "Article");

            ReadingData read = source.getById(source.insertAndGetId(data));
            assertEquals("Paper", read.title);
            assertEquals("Ann", read.authors.get(0).name);
            assertEquals("physics", read.tags.get(0).name);
            assertEquals(1000L, read.createAt.getValue());
            assertEquals("Article", read.getTitleTranslation("fr"));
        });
    }

    @Test
    public void partialUpdatesChangeOnlyTheirColumns() throws Throwable {
        io(() -> {
            ReadingData data = reading("Paper", null);
            data.tags = Collections.singletonList(new Tag("tag", "physics"));
            long id = source.insertAndGetId(data);
            assertEquals(1, source.getUnread().size());

            source.updateReadProgress(new ReadingDataPartialReadProgress(id, "mode", 5, "point", 12, 3, 120, 2));
            source.updateTags(new ReadingDataPartialTags(id, Collections.emptyList()));
            ReadingData read = source.getById(id);
            assertEquals(5, read.readProgress);
            assertEquals(12, read.totalPage);
            assertEquals("Paper", read.title);
            assertNull(read.tags);
            // a reading data without tags is not among those with tags
            assertEquals(0, source.getUnread().size());
        });
    }

    @Test
    public void updatesHandedThroughAParcelKeepTheAuthorsAndTitleTranslations() throws Throwable {
        io(() -> {
            ReadingData data = reading("Paper", null);
            data.authors = Collections.singletonList(new Author("Ann"));
            long id = source.insertAndGetId(data);

            source.updateBasic(throughParcel(new ReadingDataPartialBasic(id, "Paper", "paper.pdf", data.authors, null, "/files/paper.pdf", 10),
                    ReadingDataPartialBasic.CREATOR));

            ReadingData read = source.getById(id);
            assertEquals("/files/paper.pdf", read.filePath);
            assertEquals("Ann", read.authors.get(0).name);

            source.updateCache(throughParcel(new ReadingDataPartialCache(id, Collections.singletonMap("fr", "Article")),
                    ReadingDataPartialCache.CREATOR));
            assertEquals("Article", source.getById(id).getTitleTranslation("fr"));
        });
    }

    @Test
    public void unsyncedRowsAreThoseWithoutReadingIdAndEntriesAreFoundAndDeletedByReadingId() throws Throwable {
        io(() -> {
            source.insertAndGetId(reading("Local", null));
            source.insertAndGetId(reading("Synced", "r1"));
            assertEquals("Local", source.getInProgress().get(0).title);
            assertEquals(1, source.getInProgress().size());
            assertTrue(source.existsByUrl("r1"));

            assertEquals(1, dao.deleteReadingDataByReadingId("r1"));
            assertNull(source.findByDoi("r1"));
            assertFalse(source.existsByUrl("r1"));
            assertEquals(1, source.getAll().size());
        });
    }
}
