package com.dormenix.preview;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dormenix.R;
import com.dormenix.aichat.AIChatDialogFragment;
import com.dormenix.catalogue.SkipData;
import com.dormenix.database.AppDatabase;
import com.dormenix.database.event.ReadingDataEvent;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.database.readinglist.ReadingDataPartialReadProgress;
import com.dormenix.database.readingrecords.ReadingRecord;
import com.dormenix.database.readingrecords.ReadingRecordPartialEnd;
import com.dormenix.fragment.CatalogueDialogFragment;
import com.dormenix.model.PDFAttributes;
import com.dormenix.model.ShowUpgradeEditionListener;
import com.dormenix.model.api.AIChatBlobExistenceRequestBody;
import com.dormenix.note.NotesDialogFragment;
import com.dormenix.pdf2html.PDFWidget;
import com.dormenix.pdf2html.ReadUtils;
import com.dormenix.pdf2html.ReflowEngineType;
import com.dormenix.readinglist.ReadingListUiState.OpType;
import com.dormenix.readinglist.source.ReadingListEventRepository;
import com.dormenix.readinglist.source.ReadingListRepository;
import com.dormenix.readinglist.source.ReadingRecordRepository;
import com.dormenix.readinglist.source.local.ReadingRecordLocalDataSource;
import com.dormenix.session.SessionManager;
import com.dormenix.signin.ThirdPartSignInDialogFragment;
import com.dormenix.summary.AISummaryDialogFragment;
import com.dormenix.summary.AISummaryGuideDialogFragment;
import com.dormenix.utilities.LayoutRepository;
import com.dormenix.utilities.Model;
import com.dormenix.utilities.ThreadUtils;
import com.dormenix.utilities.Toaster;
import com.dormenix.webview.H5Activity;
import com.dormenix.widget.BottomMenuView;
import com.dormenix.widget.Callbacks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.function.BiConsumer;

import javax.inject.Inject;

import account.DialogKeys;

/**
 * Reads a PDF: the original layout (viewMode 0) in pdfView, the reflowed text (viewMode 1, by the
 * default or the AI engine) in reflowView. It keeps the place read in the reading data, a
 * reading-time record while the book is open, and offers (through the bottom menu) the outline, the
 * page and translation settings and the AI chat, sharing in the options menu, AI summaries of a
 * paragraph, and notes on the text selected or a highlight tapped.
 */
public class PDFPreviewFragment extends Hilt_PDFPreviewFragment<ReadingActionListener>
        implements PdfPreviewView, ShowUpgradeEditionListener, PDFWidget.OnTextActionListener {
    static final String READ_MODE_REFLOW = AIChatBlobExistenceRequestBody.decodeText("");
    static final String READ_MODE_ORIGIN = DialogKeys.decodeValue("");
    private static final String TAG_DIALOG = PreviewDecoder.decodeString("");
    private static final long RECORD_PERIOD_MS = 10_000;

    @Inject
    SessionManager sessionManager;
    @Inject
    ReadingListRepository readingListRepository;
    @Inject
    ReadingListEventRepository readingListEventRepository;

    ReadingData readingData;
    PDFWidget pdfView;
    PDFWidget reflowView;
    PopupWindow popup;
    final Handler handler = new Handler(Looper.getMainLooper());
    Animator runningAnimator;
    BottomMenuView animatedPanel;
    View reflowOnlyView;
    final List<Integer> pendingPages = new ArrayList<>();
    final Set<Integer> loadedPages = new HashSet<>();
    final DetailsDialog detailsDialog = new DetailsDialog();
    final SettingsController settingsController = new SettingsController();
    PdfController pdfController;
    ReadingRecordPresenter recordPresenter;
    ReadingRecord readingRecord;
    ActivityResultLauncher<Intent> launcher;

    int viewMode;
    boolean aiReflow;
    int currentPage = 1;
    int pageCount;
    int pageOffset;
    float pageOffsetRatio;
    int lastScrollY;
    int lastReadPage;
    int lastReadOffset;
    int savedLocationPage = -1;
    int savedLocationIndex = -1;
    int fontSize = 100;
    int aiFontSize = 100;
    int currentZoom = 100;
    boolean settingsShown;
    boolean hasZoomedRegion;
    boolean detailsVisible;
    boolean released;
    private boolean pageLoaded;
    private final Set<PDFWidget> openedViews = new HashSet<>();
    private PreviewParams previewParams;
    private TextView pageNumberView;
    private View loadingView;
    private View failureView;
    private Timer recordTimer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        new PreviewPresenter(this, new Model());
        pdfController = new PdfController(this);
        recordPresenter = new ReadingRecordPresenter(new ReadingRecordRepository(
                new ReadingRecordLocalDataSource(AppDatabase.Companion.getInstance().readingRecordDao())));
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> reloadPreview(false, true));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_pdf_preview, container, false);
        pdfView = root.findViewById(R.id.origin_preview_view);
        reflowView = root.findViewById(R.id.reflow_preview_view);
        pageNumberView = root.findViewById(R.id.tv_page_num_indicator);
        animatedPanel = root.findViewById(R.id.previewBottomMenu);
        reflowOnlyView = root.findViewById(R.id.ai_assistant_container);
        loadingView = root.findViewById(R.id.loading_container);
        failureView = root.findViewById(R.id.init_failure_container);

        pdfView.setOnScrollListener(new PdfModeScrollListener(this));
        pdfView.setOnLoadStateListener(new PdfLoadStateListener(this));
        pdfView.setOnStateChangeListener(new PdfWidgetStateListener(this));
        reflowView.setOnScrollListener(new ReflowScrollListener(this));
        reflowView.setOnLoadStateListener(new PdfLoadStateListener(this));
        reflowView.setOnStateChangeListener(new PdfWidgetStateListener(this));

        pdfView.setOnTextActionListener(this);
        reflowView.setOnTextActionListener(this);
        animatedPanel.setOnMenuClickListener(new Callbacks() {
            @Override
            public void onLoadingChanged() {
                showCatalogue();
            }

            @Override
            public void onReset() {
                showTranslateSettings();
            }

            @Override
            public void onRetry() {
                showPageSettings();
            }

            @Override
            public void onFailed() {
                showAIChat();
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onCancelled() {
            }
        });
        reflowOnlyView.setOnClickListener(v -> currentWidget().requestSummary());
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Intent intent = requireActivity().getIntent();
        Parcelable data = intent.getParcelableExtra(PDFPreviewActivity.KEY_READING_DATA);
        readingData = data instanceof ReadingData ? (ReadingData) data : null;
        Parcelable extraUri = intent.getParcelableExtra(PDFPreviewActivity.KEY_URI);
        Uri uri = intent.getData() != null ? intent.getData() : extraUri instanceof Uri ? (Uri) extraUri : null;
        if (readingData == null || TextUtils.isEmpty(readingData.filePath)) {
            readingData = readingDataOf(uri);
        }
        if (readingData == null) {
            showInitFailure();
            return;
        }
        if (intent.getBooleanExtra(PDFPreviewActivity.KEY_PRESET, false)) {
            readingData.isPreset = true;
        }
        presenter.onItemAction(readingData, null);
        pdfController.observe(getViewLifecycleOwner());
        viewMode = READ_MODE_REFLOW.equals(readingData.readMode) && !TextUtils.isEmpty(readingData.readMode) ? 1 : 0;
        currentPage = Math.max(1, readingData.readProgress);
        fontSize = readingData.previewReflowFontSize > 0 ? readingData.previewReflowFontSize : 100;
        requireActivity().setTitle(readingData.getReadingDataTitle());
        view.post(new DeferredLoadRunnable(this, readingData.filePath, readingData.title, null, null,
                currentPage - 1, viewMode == 1, null, null, null, null));
    }

    /**
     * The reading data of a file opened from outside the reading list; a content Uri is copied
     * into the cache first, for the viewer reads files.
     */
    private ReadingData readingDataOf(Uri uri) {
        if (uri == null) {
            return null;
        }
        File file;
        if ("file".equals(uri.getScheme())) {
            file = new File(uri.getPath());
        } else {
            String name = uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : String.valueOf(uri.hashCode());
            file = new File(requireContext().getCacheDir(), name);
            try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        ReadingData data = new ReadingData();
        data.filePath = file.getAbsolutePath();
        data.title = file.getName();
        data.name = file.getName();
        data.fileSize = file.length();
        return data;
    }

    /**
     * Opens the file in the widget of the current mode, at the page given.
     */
    void loadPreview(String filePath, String fileName, Rect bounds, String query, int pageIndex, boolean reflow,
                     String label, String color, String mode, String extra) {
        previewParams = new PreviewParams(filePath, fileName, bounds, query, pageIndex, reflow, label, color, mode, extra);
        if (!isViewActive()) {
            return;
        }
        viewMode = reflow ? 1 : 0;
        PDFWidget widget = currentWidget();
        if (!openWidget(widget, pageIndex, null)) {
            showInitFailure();
            return;
        }
        pageCount = widget.getPageCount();
        readingData.totalPage = pageCount;
        showMode();
        updatePageNumber(pageIndex + 1);
        if (bounds != null) {
            widget.zoomInSpecifiedRegion(String.valueOf(pageIndex), bounds);
        }
        presenter.onExportRequested(readingData, null, null, "");
        pdfController.refreshNotes(readingData);
        startReadingRecord();
    }

    private boolean openWidget(PDFWidget widget, int pageIndex, HashMap<Integer, String> regionMap) {
        boolean reflow = widget == reflowView;
        boolean opened = widget.initPDFWidget(readingData.filePath, "", reflow ? PDFWidget.MODE_REFLOW : PDFWidget.MODE_ORIGIN,
                ReadUtils.get().enableTranslate(requireContext()), 0, 0, pageIndex, 0,
                reflow ? (aiReflow ? aiFontSize : fontSize) : currentZoom,
                reflow && aiReflow ? ReflowEngineType.Server : ReflowEngineType.Default,
                regionMap != null ? regionMap : new HashMap<>(), 0);
        if (opened) {
            openedViews.add(widget);
        }
        return opened;
    }

    PDFWidget currentWidget() {
        return viewMode == 1 ? reflowView : pdfView;
    }

    private void showMode() {
        pdfView.setVisibility(viewMode == 0 ? View.VISIBLE : View.GONE);
        reflowView.setVisibility(viewMode == 1 ? View.VISIBLE : View.GONE);
        reflowOnlyView.setVisibility(viewMode == 1 ? View.VISIBLE : View.GONE);
        if (viewMode == 1 && ReadUtils.get().showSummaryParagraphGuide(requireContext())) {
            ReadUtils.get().saveShowSummaryParagraphGuide(requireContext(), false);
            AISummaryGuideDialogFragment.showGuide(getChildFragmentManager());
        }
        readingData.readMode = viewMode == 1 ? READ_MODE_REFLOW : READ_MODE_ORIGIN;
    }

    private void showInitFailure() {
        loadingView.setVisibility(View.GONE);
        failureView.setVisibility(View.VISIBLE);
        Toaster.showToastById(R.string.error_invalidate_pdf);
    }

    /**
     * Goes to the other reading mode at the page being read. The AI engine reflows by the layout the
     * server made of the book, which is fetched first.
     */
    void switchPreviewMode(int mode, boolean aiReflow, HashMap<Integer, String> regionMap) {
        if (readingData == null || !isViewActive()) {
            return;
        }
        if (mode == 1 && aiReflow && regionMap == null) {
            LayoutRepository.getInstance().loadRegionMapAsync(readingData.shareId, sessionManager.isProEdition2(), (result, e) -> {
                if (result == null || result.second == null) {
                    Toaster.showToastById(R.string.switch_engine_failure);
                    return;
                }
                switchPreviewMode(1, true, result.second);
            }, (progress, e) -> {
            });
            return;
        }
        boolean engineChanged = mode == 1 && this.aiReflow != aiReflow;
        this.aiReflow = mode == 1 ? aiReflow : this.aiReflow;
        viewMode = mode;
        PDFWidget widget = currentWidget();
        if (!openedViews.contains(widget) || engineChanged) {
            if (!openWidget(widget, currentPage - 1, regionMap)) {
                showInitFailure();
                return;
            }
        } else {
            widget.scrollToPagePercent(currentPage - 1, pageOffsetRatio);
        }
        showMode();
    }

    /**
     * Opens the book again where it was read, e.g. after signing in or upgrading.
     */
    void reloadPreview(boolean fromStart, boolean refreshMenu) {
        if (!isViewActive() || readingData == null) {
            return;
        }
        openedViews.clear();
        loadedPages.clear();
        pageLoaded = false;
        int page = fromStart ? 0 : currentPage - 1;
        pdfView.post(new DeferredLoadRunnable(this, readingData.filePath, readingData.title, null, null,
                page, viewMode == 1, null, null, null, null));
        if (refreshMenu && getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    void checkAiReflowQuota(BiConsumer<Boolean, Boolean> onAvailable) {
        LayoutRepository.getInstance().checkAiReflowAvailable(getChildFragmentManager(), readingData, "",
                sessionManager.isLoggedIn(), sessionManager.isProEdition2(), this, (result, e) -> {
                    if (e != null) {
                        Toaster.showShortToast(e.getMessage());
                    } else if (result.first) {
                        onAvailable.accept(result.first, result.second);
                    }
                });
    }

    void applyFontSize(int value) {
        if (aiReflow) {
            aiFontSize = value;
        } else {
            fontSize = value;
            readingData.previewReflowFontSize = value;
        }
        if (reflowView != null) {
            reflowView.increaseFontSize(value);
        }
    }

    void updatePageNumber(int page) {
        if (pageNumberView != null) {
            pageNumberView.setText(getString(R.string.progress_of_page, page, pageCount));
        }
    }

    void markPageLoaded() {
        if (pageLoaded) {
            return;
        }
        pageLoaded = true;
        handler.post(() -> {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    boolean isReady() {
        return isViewActive() && openedViews.contains(currentWidget());
    }

    boolean isReadyToShow() {
        return isReady() && pageLoaded;
    }

    boolean isViewActive() {
        return isAdded() && getView() != null && !released;
    }

    void setTitle(String title) {
        handler.post(() -> {
            if (getActivity() != null) {
                getActivity().setTitle(TextUtils.isEmpty(title) ? readingData.getReadingDataTitle() : title);
            }
        });
    }

    /**
     * Shows or hides the reader's controls: the toolbar and the bottom menu.
     */
    void setControlsVisible(boolean visible, boolean animate) {
        if (!(getActivity() instanceof PDFPreviewActivity)) {
            return;
        }
        PDFPreviewActivity activity = (PDFPreviewActivity) getActivity();
        boolean dirty = visible ? activity.showControls() : activity.hideControls();
        setBottomBarVisible(visible);
        if (dirty) {
            applySystemBars();
        }
    }

    /**
     * The bottom menu slides in or out; hiding it also closes the panels it opened.
     */
    void setBottomBarVisible(boolean visible) {
        if (animatedPanel == null) {
            return;
        }
        if (visible) {
            animatedPanel.show();
        } else {
            animatedPanel.hide(getChildFragmentManager());
        }
    }

    void applySystemBars() {
        if (getActivity() instanceof PDFPreviewActivity) {
            ((PDFPreviewActivity) getActivity()).applySystemBars();
        }
    }

    void onBlankTap() {
        if (!(getActivity() instanceof PDFPreviewActivity)) {
            return;
        }
        setControlsVisible(!((PDFPreviewActivity) getActivity()).isControlsShown(), true);
    }

    void dismissPopups() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        popup = null;
    }

    void bindHighlight(String highlightId, String detail) {
        currentWidget().bindHighlight(highlightId, detail);
    }

    void promptSignIn() {
        ThirdPartSignInDialogFragment.newInstance()
                .setCallback(new SignInCallbackHandler(this))
                .show(getChildFragmentManager(), TAG_DIALOG);
    }

    @Override
    public void onShowUpgradeEdition() {
        if (getActivity() != null) {
            launcher.launch(H5Activity.createIntent(requireActivity(), getString(R.string.special_offer)));
        }
    }

    private void showCatalogue() {
        if (readingData == null) {
            return;
        }
        SkipData skip = savedLocationPage > -1 ? SkipData.get(savedLocationPage, savedLocationIndex, pageCount) : null;
        CatalogueDialogFragment.newInstance(readingData, currentWidget().getMode(), currentPage, skip, readingData.filePath)
                .setListener(new CatalogNavigationListener(this))
                .show(getChildFragmentManager(), TAG_DIALOG);
    }

    private void showPageSettings() {
        boolean aiReflowBlocked = !ReflowEngineType.Server.equals(
                LayoutRepository.getInstance().getReflowEngine(readingData.shareId, sessionManager.isProEdition2()));
        PageSettingFragment fragment = PageSettingFragment.newInstance(currentZoom, fontSize, aiFontSize, viewMode,
                aiReflow, aiReflowBlocked);
        fragment.setListener(new PageSettingCallbacks(this));
        fragment.show(getChildFragmentManager(), TAG_DIALOG);
    }

    private void showTranslateSettings() {
        TranslateSettingFragment.newInstance()
                .setListener(new TranslateActionHandler(this))
                .show(getChildFragmentManager(), TAG_DIALOG);
    }

    private void showAIChat() {
        if (readingData != null) {
            AIChatDialogFragment.newInstance(readingData, sessionManager.isProEdition2(), "")
                    .setUpgradeListener(this)
                    .showDialog(getChildFragmentManager());
        }
    }

    /**
     * A new note on the text selected (its lines), or the notes of a highlight tapped.
     */
    private void showNotes(String text, String highlightLines, String highlightId) {
        NotesDialogFragment.newInstance(readingData, text, highlightId)
                .setListener(new NoteActionHandler(this, highlightId, highlightLines, text))
                .show(getChildFragmentManager(), TAG_DIALOG);
    }

    @Override
    public void onTextSelected(String highlightLines, String text) {
        handler.post(() -> showNotes(text, highlightLines, null));
    }

    @Override
    public void onHighlightClick(String highlightId, String text) {
        handler.post(() -> showNotes(text, null, highlightId));
    }

    @Override
    public void onSummaryRequested(String referContent, String dataContent) {
        handler.post(() -> AISummaryDialogFragment.newInstance(readingData, referContent, dataContent)
                .setUpgradeListener(this)
                .showSummary(getChildFragmentManager()));
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_pdf_preview, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.show_contents) {
            showCatalogue();
            return true;
        }
        if (item.getItemId() == R.id.share) {
            ShareDialogFragment.show(getChildFragmentManager(), readingData);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The reading-time record begins with the reading; while the book is open its end follows the reader.
     */
    private void startReadingRecord() {
        if (readingData._id <= 0 || readingRecord != null) {
            return;
        }
        long rowId = readingData._id;
        String readingId = readingData.readingId;
        String shareId = readingData.shareId;
        String mode = readingData.readMode;
        int page = currentPage;
        ThreadUtils.runInBackground(() -> {
            ReadingRecord record = recordPresenter.saveRecordBegin(rowId, readingId, shareId, mode, page, String.valueOf(pageOffsetRatio));
            handler.post(() -> {
                readingRecord = record;
                scheduleRecordTimer();
            });
        });
    }

    private void scheduleRecordTimer() {
        if (recordTimer != null || readingRecord == null || !isResumed()) {
            return;
        }
        recordTimer = new Timer();
        recordTimer.schedule(new ReadingRecordTimerTask(this), RECORD_PERIOD_MS, RECORD_PERIOD_MS);
    }

    @Override
    public void onResume() {
        super.onResume();
        scheduleRecordTimer();
    }

    /**
     * Leaving the reader ends the record where the reader is and keeps the place read.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
        if (readingRecord != null) {
            recordPresenter.saveRecordEnd(new ReadingRecordPartialEnd(readingRecord._id, System.currentTimeMillis(),
                    readingData.readMode, currentPage, String.valueOf(pageOffsetRatio)), true);
        }
        saveReadProgress();
    }

    /**
     * Keeps the place read, and records the change for the sync as the reading list does.
     */
    void saveReadProgress() {
        if (readingData == null || readingData._id <= 0) {
            return;
        }
        ReadingDataPartialReadProgress progress = new ReadingDataPartialReadProgress(readingData._id, readingData.readMode,
                readingData.readProgress, readingData.readPoint, readingData.totalPage, readingData.previewPageOffset,
                readingData.previewReflowFontSize, readingData.cacheVersion);
        String readingId = readingData.readingId;
        ThreadUtils.runInBackground(() -> {
            if (readingListRepository.updateReadProgress(progress)) {
                readingListEventRepository.insert(ReadingDataEvent.create(OpType.UPDATE, sessionManager.getDeviceId(), progress._id, readingId, progress));
            }
        });
    }

    @Override
    public void onDestroyView() {
        released = true;
        handler.removeCallbacksAndMessages(null);
        dismissPopups();
        pdfView.release();
        reflowView.release();
        pdfView.destroy();
        reflowView.destroy();
        super.onDestroyView();
    }

    @Override
    public void showProgress() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAttributes(PDFAttributes attributes) {
        if (attributes.pageCount > 0) {
            pageCount = attributes.pageCount;
            readingData.totalPage = pageCount;
            updatePageNumber(currentPage);
        }
    }

    /**
     * The bottom menu, shown while reading on and hidden when scrolling back.
     */
    class SettingsController {
        void showSettings(FragmentManager fragmentManager) {
            setBottomBarVisible(true);
        }

        void hideSettings() {
            setBottomBarVisible(false);
        }

        void refreshMenu() {
            if (getActivity() != null) {
                getActivity().invalidateOptionsMenu();
            }
        }
    }

    /**
     * Held over the reader while the viewer shows a paragraph's details, so that back closes them.
     */
    public static class DetailsDialog extends DialogFragment {
        void show(FragmentManager fragmentManager) {
            if (!isAdded()) {
                show(fragmentManager, TAG_DIALOG);
            }
        }

        @Override
        public void dismiss() {
            if (isAdded()) {
                super.dismissAllowingStateLoss();
            }
        }
    }
}
