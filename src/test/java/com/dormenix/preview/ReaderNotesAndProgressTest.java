package com.dormenix.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.dormenix.database.AppDatabase;
import com.dormenix.database.TestDatabase;
import com.dormenix.database.event.ReadingDataEvent;
import com.dormenix.database.note.MarkStyle;
import com.dormenix.database.note.NoteData;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.note.NoteViewModel;
import com.dormenix.note.repository.EventRepository;
import com.dormenix.note.repository.NoteRepository;
import com.dormenix.note.sync.NoteDataEventStore;
import com.dormenix.note.sync.NoteDataStore;
import com.dormenix.pdf2html.PDFWidget;
import com.dormenix.pdf2html.PDFWidgetTest;
import com.dormenix.pdf2html.ReflowEngineType;
import com.dormenix.readinglist.source.ReadingListEventRepository;
import com.dormenix.readinglist.source.ReadingListRepository;
import com.dormenix.readinglist.source.local.ReadingListEventLocalDataSource;
import com.dormenix.readinglist.source.local.ReadingListLocalDataSource;
import com.dormenix.session.SessionManager;
import com.dormenix.session.store.DatabaseSessionStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The reader's notes and place read, through its own handlers on Robolectric's SQLite. The reader's
 * screen itself stops at the hidden colour in AndroidUtils, so the fragment is not attached here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReaderNotesAndProgressTest {
    private static final String LINES = "[{\"page\":2}]";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private final PDFPreviewFragment fragment = new PDFPreviewFragment();
    private AppDatabase db;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io));
        db = TestDatabase.reset();
        fragment.readingData = new ReadingData();
        fragment.readingData.readingId = "r1";
        fragment.readingData._id = onDb(() -> db.readingDataDao().insertReadingData(fragment.readingData));
        fragment.sessionManager = new SessionManager(new DatabaseSessionStore(db.userDao()), null);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        io.shutdownNow();
    }

    @Test
    public void aNoteOnASelectionIsSavedAndDrawnWhenItsPageLoads() throws Exception {
        fragment.pdfView = new PDFWidget(RuntimeEnvironment.getApplication());
        fragment.pdfView.initPDFWidget(PDFWidgetTest.writePdf(folder.newFile("paper.pdf"), 3, false).getAbsolutePath(), "",
                PDFWidget.MODE_ORIGIN, false, 0, 0, 0, 0, 100, ReflowEngineType.Default, new HashMap<>(), 0);
        fragment.pdfController = new PdfController(fragment);
        fragment.pdfController.viewModel = new NoteViewModel(fragment.sessionManager,
                new NoteRepository(new NoteDataStore(db.noteDataDao())), new EventRepository(new NoteDataEventStore(db.noteDataEventDao())), null);
        fragment.pdfController.observe(Robolectric.buildActivity(FragmentActivity.class).setup().get());

        new NoteActionHandler(fragment, null, LINES, "selected words").onMarkStyleChosen("my thought", new MarkStyle("yellow"));
        settle();
        List<NoteData> saved = onDb(() -> db.noteDataDao().getPaperNotes(fragment.readingData._id));
        assertEquals(1, saved.size());
        assertEquals(LINES, saved.get(0).highlightLines);
        assertEquals("selected words", saved.get(0).text);
        assertEquals("my thought", saved.get(0).noteContent);
        assertEquals(List.of(2), fragment.pendingPages);

        new PdfLoadStateListener(fragment).onPageLoaded(2);
        settle();
        String drawn = shadowOf(fragment.pdfView).getLastLoadedUrl();
        assertTrue(drawn, drawn.startsWith("javascript:drawNotes([") && drawn.contains("my thought"));
        assertTrue(fragment.pendingPages.isEmpty());
    }

    @Test
    public void thePlaceReadIsKeptAndRecordedForTheSync() throws Exception {
        fragment.readingListRepository = new ReadingListRepository(new ReadingListLocalDataSource(db.readingDataDao()));
        fragment.readingListEventRepository = new ReadingListEventRepository(new ReadingListEventLocalDataSource(db.readingDataEventDao()));
        fragment.readingData.readProgress = 4;

        fragment.saveReadProgress();
        List<ReadingDataEvent> events = onDb(fragment.readingListEventRepository::getAllEvents);
        for (int i = 0; i < 50 && events.isEmpty(); i++) {
            Thread.sleep(100);
            events = onDb(fragment.readingListEventRepository::getAllEvents);
        }

        assertEquals(1, events.size());
        assertEquals(fragment.readingData._id, events.get(0).dataLocalRowId);
        assertEquals("r1", events.get(0).dataId);
        assertEquals(4.0, ((Number) events.get(0).data.get("read_progress")).doubleValue(), 0);
        assertEquals(4, onDb(() -> fragment.readingListRepository.getById(fragment.readingData._id)).readProgress);
    }

    private <T> T onDb(Callable<T> job) throws Exception {
        return io.submit(job).get();
    }

    private void settle() throws Exception {
        for (int i = 0; i < 4; i++) {
            io.submit(() -> null).get();
            ShadowLooper.idleMainLooper();
        }
    }
}
