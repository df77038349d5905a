package com.dormenix.preview;

import org.robolectric.annotation.Config;
import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;

import com.dormenix.database.AppDatabase;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.database.readingrecords.ReadingRecord;
import com.dormenix.model.PDFAttributes;
import com.dormenix.pdf2html.PDFWidget;
import com.dormenix.pdf2html.PDFWidgetTest;
import com.dormenix.readinglist.source.ReadingRecordRepository;
import com.dormenix.readinglist.source.local.ReadingRecordLocalDataSource;
import com.dormenix.utilities.Model;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The reader's parts that run without the DI graph: the reading record, the presenter's rules and
 * the page settings. Opening the reader itself (PDFPreviewActivity) waits for the DI issue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PdfPreviewPartsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private AppDatabase database;
    private PDFAttributes shownAttributes;

    /** Room refuses the main thread and the database's hidden file name: an in-memory one stands in for the app's. */
    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        database = Room.inMemoryDatabaseBuilder(context, AppDatabase.class).build();
        Field instance = AppDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, database);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        io.shutdown();
    }

    private void onIo(Runnable job) throws Exception {
        io.submit(job).get(10, TimeUnit.SECONDS);
    }

    private PreviewPresenter presenter(Scheduler subscribeOn) {
        return new PreviewPresenter(new PdfPreviewView() {
            public void setPresenter(ReadingActionListener presenter) { }
            public void showProgress() { }
            public void hideProgress() { }
            public void showAttributes(PDFAttributes attributes) { shownAttributes = attributes; }
        }, new Model() {
            public Scheduler subscribeScheduler() { return subscribeOn; }
            public Scheduler observeScheduler() { return Schedulers.trampoline(); }
        });
    }

    @Test
    public void theReadingRecordEndsWhereTheReaderIs() throws Exception {
        ReadingRecordRepository repository = new ReadingRecordRepository(new ReadingRecordLocalDataSource(database.readingRecordDao()));
        PDFPreviewFragment fragment = new PDFPreviewFragment();
        fragment.recordPresenter = new ReadingRecordPresenter(repository);
        onIo(() -> fragment.readingRecord = fragment.recordPresenter.saveRecordBegin(7, "r7", "s7", PDFPreviewFragment.READ_MODE_ORIGIN, 1, "0.0"));
        fragment.viewMode = 1;
        fragment.currentPage = 3;
        fragment.pageOffsetRatio = 0.25f;

        onIo(new ReadingRecordTimerTask(fragment));

        ReadingRecord[] saved = new ReadingRecord[1];
        onIo(() -> saved[0] = repository.getById(fragment.readingRecord._id));
        assertEquals(7, saved[0].dataLocalRowId);
        assertEquals(1, saved[0].beginReadProgress);
        assertEquals(3, saved[0].endReadProgress);
        assertEquals("0.25", saved[0].endReadPoint);
        assertEquals(PDFPreviewFragment.READ_MODE_REFLOW, saved[0].endReadMode);
    }

    @Test
    public void openingTakesTheSavedPlaceUnlessTheFileChanged() throws Exception {
        ReadingData stored = new ReadingData();
        stored.title = "Stored title";
        stored.readProgress = 5;
        stored.previewReflowFontSize = 140;
        stored.cacheVersion = 11;
        onIo(() -> stored._id = database.readingDataDao().insertReadingData(stored));
        Scheduler onIo = Schedulers.from(io);

        ReadingData same = new ReadingData();
        same._id = stored._id;
        same.modifyTime = 11;
        presenter(onIo).onItemAction(same, null);
        ReadingData changed = new ReadingData();
        changed._id = stored._id;
        changed.modifyTime = 12;
        changed.readProgress = 9;
        presenter(onIo).onItemAction(changed, null);
        onIo(() -> { });

        assertEquals("Stored title", same.title);
        assertEquals(5, same.readProgress);
        assertEquals(140, same.previewReflowFontSize);
        assertEquals(1, changed.readProgress);
        assertEquals(100, changed.previewReflowFontSize);
    }

    @Test
    public void thePageCountComesFromTheFile() throws Exception {
        ReadingData data = new ReadingData();
        data.filePath = PDFWidgetTest.writePdf(folder.newFile("paper.pdf"), 4, false).getAbsolutePath();

        presenter(Schedulers.trampoline()).onExportRequested(data, "", "", "");

        assertNotNull(shownAttributes);
        assertEquals(4, shownAttributes.pageCount);
    }

    @Test
    public void pageSettingsZoomThePageAndSizeTheReflowedText() {
        Context context = RuntimeEnvironment.getApplication();
        PDFPreviewFragment fragment = new PDFPreviewFragment();
        fragment.readingData = new ReadingData();
        fragment.pdfView = new PDFWidget(context);
        fragment.reflowView = new PDFWidget(context);
        PageSettingCallbacks settings = new PageSettingCallbacks(fragment);

        settings.onZoomChanged(120);
        ShadowLooper.idleMainLooper();
        assertEquals(120, fragment.currentZoom);
        assertEquals("javascript:zoomBy(1.200000);", shadowOf(fragment.pdfView).getLastLoadedUrl());

        settings.applyReaderFontSize(130);
        ShadowLooper.idleMainLooper();
        assertEquals(130, fragment.fontSize);
        assertEquals(130, fragment.readingData.previewReflowFontSize);
        assertEquals("javascript:setFontScale(130);", shadowOf(fragment.reflowView).getLastLoadedUrl());
    }
}
