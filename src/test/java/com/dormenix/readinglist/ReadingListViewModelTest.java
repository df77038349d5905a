package com.dormenix.readinglist;

import org.robolectric.annotation.Config;
import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.dormenix.database.AppDatabase;
import com.dormenix.database.TestDatabase;
import com.dormenix.database.event.ReadingDataEvent;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.database.readinglist.Tag;
import com.dormenix.readinglist.source.ReadingListEventRepository;
import com.dormenix.readinglist.source.ReadingListRepository;
import com.dormenix.readinglist.source.local.ReadingListEventLocalDataSource;
import com.dormenix.readinglist.source.local.ReadingListLocalDataSource;
import com.dormenix.readingtags.CategoryNode;
import com.dormenix.session.SessionManager;
import com.dormenix.session.store.DatabaseSessionStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The reading list through ReadingListViewModel and its repositories on Robolectric's SQLite, signed out
 * (no sync). The view model's background work runs on one thread the test waits for; each test starts
 * from a fresh database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReadingListViewModelTest {
    private static final byte[] PDF = "%PDF-1.4\n1 0 obj << >> endobj\ntrailer << >>\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);

    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private final List<ReadingListUiState> states = new ArrayList<>();
    private ReadingListRepository repository;
    private ReadingListEventRepository events;
    private ReadingListViewModel viewModel;
    private final LifecycleOwner owner = new LifecycleOwner() {
        private final LifecycleRegistry registry = LifecycleRegistry.createUnsafe(this);

        {
            registry.setCurrentState(Lifecycle.State.RESUMED);
        }

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    };

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io));
        AppDatabase db = TestDatabase.reset();
        repository = new ReadingListRepository(new ReadingListLocalDataSource(db.readingDataDao()));
        events = new ReadingListEventRepository(new ReadingListEventLocalDataSource(db.readingDataEventDao()));
        SessionManager session = new SessionManager(new DatabaseSessionStore(db.userDao()), null);
        viewModel = new ReadingListViewModel(events, repository, session, null);
        viewModel.getReadingListState().observeForever(states::add);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        io.shutdownNow();
    }

    @Test
    public void refusesFileThatIsNoPdf() throws Exception {
        viewModel.importFile("notes.pdf", new ByteArrayInputStream("plain text".getBytes(StandardCharsets.UTF_8)));
        settle();
        assertFalse(last().isDisabled);
        assertTrue(last().hasUnsetFileSize());
        assertTrue(onDb(repository::getAll).isEmpty());
    }

    @Test
    public void tagsReadingsAndFiltersByTagWithSubCategories() throws Exception {
        ReadingData first = link("https://example.org/a");
        ReadingData second = link("https://example.org/b");
        ReadingData third = link("https://example.org/c");

        viewModel.batchUpdateTags(Collections.singletonList(first), Collections.singleton(category("a/")));
        viewModel.batchUpdateTags(Collections.singletonList(second), Collections.singleton(category("a/b/")));
        settle();
        assertTrue(last().isDisabled);
        assertEquals("a/b/", onDb(() -> repository.getById(second._id)).tags.get(0).name);

        viewModel.filterByTag(new Tag("user", "a/"));
        settle();
        assertEquals(2, last().readings.size());
        viewModel.filterByTag(new Tag("user", "a/b/"));
        settle();
        assertEquals(Collections.singletonList(second._id), ids(last().readings));
        viewModel.filterByTag(null);
        settle();
        assertEquals(3, last().readings.size());
        assertEquals(third._id, last().readings.get(0)._id);
    }

    @Test
    public void batchDeleteAndFetchByReadingId() throws Exception {
        ReadingData first = link("https://example.org/a");
        ReadingData second = link("https://example.org/b");
        first.readingId = "r1";
        onDb(() -> repository.update(first));

        List<ReadingListItemRequest> found = new ArrayList<>();
        viewModel.loadReadingList();
        settle();
        viewModel.fetchReading("r1", owner, (request, e) -> found.add(request));
        settle();
        assertEquals(first._id, found.get(0).reading._id);
        assertEquals(1, found.get(0).index);

        viewModel.batchDeleteReadingData(new ArrayList<>(List.of(first, second)));
        settle();
        assertTrue(last().isDisabled);
        assertEquals(2, last().selectedReadings.size());
        assertTrue(onDb(repository::getAll).isEmpty());
    }

    private ReadingData link(String url) throws Exception {
        viewModel.importUrl(url);
        settle();
        assertTrue(last().isDisabled);
        ReadingData reading = last().selectedReadings.get(0);
        assertNotNull(onDb(() -> repository.getById(reading._id)));
        return reading;
    }

    private static CategoryNode category(String name) {
        CategoryNode node = new CategoryNode();
        node.type = "user";
        node.name = name;
        return node;
    }

    private static List<Long> ids(List<ReadingData> readings) {
        List<Long> ids = new ArrayList<>();
        for (ReadingData reading : readings) {
            ids.add(reading._id);
        }
        return ids;
    }

    private ReadingListUiState last() {
        return states.get(states.size() - 1);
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
