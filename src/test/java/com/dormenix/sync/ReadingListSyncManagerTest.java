package com.dormenix.sync;

import org.robolectric.annotation.Config;
import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.api.client.util.DateTime;
import com.dormenix.database.AppDatabase;
import com.dormenix.database.TestDatabase;
import com.dormenix.database.event.ReadingDataEvent;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.readinglist.ReadingListUiState;
import com.dormenix.readinglist.ReadingListViewModel;
import com.dormenix.readinglist.source.ReadingListEventRepository;
import com.dormenix.readinglist.source.ReadingListRepository;
import com.dormenix.readinglist.source.local.ReadingListEventLocalDataSource;
import com.dormenix.readinglist.source.local.ReadingListLocalDataSource;
import com.dormenix.session.SessionManager;
import com.dormenix.session.store.DatabaseSessionStore;
import com.dormenix.utilities.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The local half of the reading list's sync on Robolectric's SQLite (the server can't be reached): the events
 * ReadingListViewModel records, the batch chosen for sending, the server's results and events applied, and the
 * sync state kept. Background work runs on one thread the test waits for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReadingListSyncManagerTest {
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private final List<ReadingListUiState> states = new ArrayList<>();
    private ReadingListRepository repository;
    private ReadingListEventRepository events;
    private ReadingListSyncManager manager;
    private ReadingListViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io));
        AppDatabase db = TestDatabase.reset();
        repository = new ReadingListRepository(new ReadingListLocalDataSource(db.readingDataDao()));
        events = new ReadingListEventRepository(new ReadingListEventLocalDataSource(db.readingDataEventDao()));
        SessionManager session = new SessionManager(new DatabaseSessionStore(db.userDao()), null);
        manager = new ReadingListSyncManager(repository, events, session, null);
        viewModel = new ReadingListViewModel(events, repository, session, manager);
        viewModel.getReadingListState().observeForever(states::add);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        io.shutdownNow();
    }

    @Test
    public void sendsTheRecordedEventsAndTakesTheServersResults() throws Exception {
        ReadingData kept = link("https://example.org/a");
        viewModel.renameReadingData(kept, "Renamed", "", 0, false);
        ReadingData dropped = link("https://example.org/b");
        viewModel.deleteReadingData(dropped, 1);
        settle();

        // the deletion of a reading the server never had is not sent, and its events go
        List<ReadingDataEvent> batch = onDb(manager::eventsToSend);
        assertEquals(2, batch.size());
        assertEquals(kept._id, batch.get(1).dataLocalRowId);
        assertEquals("Renamed", batch.get(1).data.get("name"));
        assertTrue(onDb(() -> events.getEventsForReading(dropped._id)).isEmpty());

        // renamed again while the batch is on its way: the event doesn't know the server's id yet
        viewModel.renameReadingData(kept, "Again", "", 0, false);
        settle();
        List<ReadingDataEvent> results = Arrays.asList(event("e1", "r1", null), event("e2", "r1", null));
        onDb(() -> {
            manager.applyResults(batch, results);
            return null;
        });
        assertEquals("r1", onDb(() -> repository.getById(kept._id)).readingId);
        assertEquals(2, onDb(() -> events.getEventsBefore(kept._id)).size());   // kept as synced
        assertEquals(results.get(1).eventAt.toStringRfc3339(), AppPrefs.loadStringPair().second);
        List<ReadingDataEvent> next = onDb(manager::eventsToSend);
        assertEquals(1, next.size());
        assertEquals("r1", next.get(0).dataId);
    }

    @Test
    public void appliesTheServersEventsToTheList() throws Exception {
        ReadingData changed = reading("r1", "Old");
        changed.filePath = "/files/old.pdf";
        changed._id = onDb(() -> repository.insertAndGetId(changed));
        ReadingData deleted = reading("r2", "Gone");
        deleted._id = onDb(() -> repository.insertAndGetId(deleted));

        ReadingDataEvent added = event("e1", "r3", Collections.singletonMap("title", "New paper"));
        ReadingDataEvent renamed = event("e2", "r1", Collections.singletonMap("title", "Changed"));
        ReadingDataEvent removed = event("e3", "r2", null);
        onDb(() -> {
            manager.applyEvents(Arrays.asList(added, renamed, removed));
            return null;
        });

        assertEquals("New paper", onDb(() -> repository.findByDoi("r3")).title);
        ReadingData local = onDb(() -> repository.getById(changed._id));
        assertEquals("Changed", local.title);
        assertEquals("/files/old.pdf", local.filePath);   // local fields stay
        assertNull(onDb(() -> repository.getById(deleted._id)));
        assertEquals(2, onDb(repository::getAll).size());
        assertEquals("e2", onDb(() -> events.getEventsBefore(changed._id)).get(0).eventId);
        assertNotNull(AppPrefs.loadStringPair());
        assertEquals(removed.eventAt.toStringRfc3339(), AppPrefs.loadStringPair().second);
    }

    private static ReadingData reading(String readingId, String title) {
        ReadingData reading = new ReadingData();
        reading.readingId = readingId;
        reading.title = title;
        return reading;
    }

    private static ReadingDataEvent event(String eventId, String readingId, Map<String, Object> data) {
        ReadingDataEvent event = new ReadingDataEvent();
        event.eventId = eventId;
        event.eventAt = new DateTime(System.currentTimeMillis());
        event.dataId = readingId;
        event.data = data;
        return event;
    }

    private ReadingData link(String url) throws Exception {
        viewModel.importUrl(url);
        settle();
        return states.get(states.size() - 1).selectedReadings.get(0);
    }

    private <T> T onDb(Callable<T> job) throws Exception {
        return io.submit(job).get();
    }

    private void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            io.submit(() -> null).get();
            ShadowLooper.idleMainLooper();
        }
    }
}
