/*
 * Shows a paper's title, authors, source and abstract from the ReadingData passed in the intent,
 * and finishes at once if neither its metadata nor a local file yields a ReferenceModel. The Read
 * button opens a local preview when it can, and otherwise a source chooser or a search dialog. A
 * download started from onActivityResult runs in DownloadService, and its progress arrives as
 * DownloadTask events on the EventBus, matched by title. These events drive the button, and at 100
 * they save the file path through the view model and open the PDF preview. Events are received
 * only between onStart and onStop.
 */
package com.dormenix.article;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dormenix.App;
import com.dormenix.R;
import com.dormenix.common.AppConfig;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.database.readinglist.ReadingDataPartialBasic;
import com.dormenix.fragment.ArticleSourceDialogFragment;
import com.dormenix.fragment.GoogleSearchDialogFragment;
import com.dormenix.model.api.AIChatUploadBlobRequestBody;
import com.dormenix.model.api.ReferenceModel;
import com.dormenix.model.api.ResourceModel;
import com.dormenix.preview.PDFPreviewActivity;
import com.dormenix.readinglist.ReadingListViewModel;
import com.dormenix.service.DownloadService;
import com.dormenix.service.transfer.DownloadTask;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.utilities.FileDownloader;
import com.dormenix.utilities.ShareUtils;
import com.dormenix.utilities.TextDecoder;
import com.dormenix.utilities.Toaster;
import com.dormenix.webview.H5Activity;
import com.dormenix.widget.ProgressTextView;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qiu.niorgai.StatusBarCompat;

/**
 * 论文概要页面，负责展示论文的摘要信息
 * 用户可以通过这个页面阅读摘要，点击Read按钮获取原文进行下载等
 */
@Deprecated
public class ArticleSummaryActivity extends AppCompatActivity {

    private static final String KEY = TextDecoder.decode("");
    /**
     * Request code that onActivityResult must see, together with RESULT_OK and non-null data,
     * before it reads a URL and format and starts a download.
     */
    private static final int REQUEST_CODE_ADD_ARTICLE = 2;

    private TextView titleView;
    private TextView authorView;
    private TextView abstractView;
    private TextView publisherView;
    /**
     * Also serves as the download progress bar and label while a download runs.
     */
    private ProgressTextView readNowButton;

    private ReadingData readingData;
    private ReferenceModel reference;
    private ReadingListViewModel viewModel;
    /**
     * Holds a DownloadState constant; DOWNLOADING makes Read taps only show a toast, and progress
     * of 100 or -1 sets it back to IDLE.
     */
    private int downloadState = DownloadState.STATE_IDLE;
    protected final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_summary);
        StatusBarCompat.setStatusBarColor(this, AndroidUtils.getAttrColor(this, R.attr.statusBarColor));
        StatusBarCompat.changeToLightStatusBar(this);
        // setupViews may call finish() and return early, but onCreate still goes on to create the
        // view model.
        setupViews();

        viewModel = new ViewModelProvider(this).get(ReadingListViewModel.class);
    }

    private void setupViews() {
        findViewById(R.id.close).setOnClickListener(v -> finish());
        if (AppConfig.shareHidden) {
            findViewById(R.id.share).setVisibility(View.GONE);
        } else {
            findViewById(R.id.share).setOnClickListener(v -> onShareClicked());
        }
        titleView = findViewById(R.id.title);
        authorView = findViewById(R.id.author);
        publisherView = findViewById(R.id.publisher);
        abstractView = findViewById(R.id.abstract_tv);

        readNowButton = findViewById(R.id.read_now);
        readNowButton.setOnClickListener(v -> onReadNowClicked());

        // Without the ReadingData extra there is nothing to show, so the activity closes.
        readingData = getIntent().getParcelableExtra(AIChatUploadBlobRequestBody.decodeText(""));
        if (readingData == null) {
            finish();
            return;
        }
        reference = readingData.convertMeta2ReferenceModel();
        // Fallback for when metadata conversion yields nothing but the local file exists: a
        // reference with only title and authors copied, so the page can still show and open the
        // file.
        if (reference == null && !TextUtils.isEmpty(readingData.filePath) && new File(readingData.filePath).exists()) {
            reference = new ReferenceModel();
            reference.title = readingData.title;
            reference.authors = readingData.authors;
        }
        if (reference == null) {
            finish();
            return;
        }
        bindData();
    }

    private void onShareClicked() {
        if (readingData == null || reference == null) {
            return;
        }
        // A local copy is shared as the file itself; otherwise only share text is sent.
        if (readingData.existInLocal()) {
            ShareUtils.shareFile(this, new File(readingData.filePath));
        } else {
            ShareUtils.shareText(this, readingData.getShareContent());
        }
    }

    private void bindData() {
        titleView.setText(reference.formatTitle());
        authorView.setText(reference.formatAuthor());

        // The source line follows this order: local file, then URL (underlined and opening in
        // H5Activity), then DOI, else hidden. A record with both a URL and a DOI shows the URL.
        if (readingData.existInLocal()) {
            publisherView.setText(R.string.pdf_from_local);
            publisherView.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(reference.url)) {
            publisherView.setText(reference.url);
            publisherView.setVisibility(View.VISIBLE);
            AndroidUtils.underlineText(publisherView);
            publisherView.setOnClickListener(view -> H5Activity.open(this, reference.url, reference.formatTitle(), false, false));
        } else if (!TextUtils.isEmpty(reference.doi)) {
            publisherView.setText(getString(R.string.doi_source, reference.doi));
            publisherView.setVisibility(View.VISIBLE);
        } else {
            publisherView.setVisibility(View.GONE);
        }

        // With no abstract, the title fills the abstract area; both go through Html.fromHtml, so
        // any markup in them is rendered.
        if (TextUtils.isEmpty(reference._abstract)) {
            abstractView.setText(Html.fromHtml(reference.formatTitle()));
        } else {
            abstractView.setText(Html.fromHtml(reference.formatAbstract()));
        }
    }

    private void onReadNowClicked() {
        if (downloadState == DownloadState.STATE_DOWNLOADING) {
            Toaster.showToastById(R.string.downloading);
            return;
        }
        if (reference == null || readingData == null) {
            Toaster.showToastById(R.string.internal_error);
            return;
        }
        // Stops here when openPreviewFromLocal reports that it handled the tap; otherwise the user
        // picks a source or searches by title.
        if (readingData.openPreviewFromLocal(this)) {
            return;
        }

        if (reference.resources.isEmpty()) {
            GoogleSearchDialogFragment.showSearchDialog(getSupportFragmentManager(), reference.formatTitle());
        } else {
            ArticleSourceDialogFragment.show(getSupportFragmentManager(), reference, false);
        }
    }

    /**
     * The title doubles as the download name and as the key that onDownloadProgress matches events
     * against.
     */
    private String getTitleOrEmpty() {
        if (reference == null) {
            return "";
        }
        return reference.formatTitle();
    }


    public void onResourceClicked(ResourceModel resourceModel) {
        // The link is passed both as the page address and as its title.
        H5Activity.openForReading(this, resourceModel.link, resourceModel.link, getReadingId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ADD_ARTICLE && resultCode == Activity.RESULT_OK && data != null) {
            String url = data.getStringExtra(AIChatUploadBlobRequestBody.decodeText(""));
            String format = data.getStringExtra(TextDecoder.decode(""));
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(format)) {
                startDownload(url, format);
            }
        }
    }


    /**
     * The state is set before the service starts, so further Read taps are refused at once; the
     * button shows 0 of 100 until events arrive.
     */
    private void startDownload(String url, String format) {
        downloadState = DownloadState.STATE_DOWNLOADING;
        File file = FileDownloader.getTempFile(format);
        readNowButton.setBackgroundResource(R.drawable.bg_read_now_background_secondary);
        readNowButton.setProgress(0, 100);
        readNowButton.setText(R.string.buffing);
        DownloadService.startDownload(this, getTitleOrEmpty(), url, file, getReadingId());
    }

    private long getReadingId() {
        if (getIntent() == null) {
            return -1;
        }
        // Returns -1 when the intent or its reading-id extra is missing.
        return getIntent().getLongExtra(TextDecoder.decode(""), -1);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop; EventBus throws if this subscriber is registered twice with no
        // unregister in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadProgress(DownloadTask downloadTask) {
        // Ignores events for other downloads; any download with the same title as this page is
        // treated as this one.
        if (TextUtils.isEmpty(downloadTask.fileName)
                || !downloadTask.fileName.equals(getTitleOrEmpty())) {
            return;
        }
        int progress = downloadTask.progress;
        // Any value from 0 to 100 updates the button, so 42 shows a bar at 42 of 100; 100 also
        // passes here and is then reset below.
        if (progress >= 0 && progress <= 100) {
            downloadState = DownloadState.STATE_DOWNLOADING;
            readNowButton.setText(App.getAppContext().getString(R.string.source_download_progress, progress));
            readNowButton.setProgress(progress, 100);
            readNowButton.setBackgroundResource(R.drawable.bg_read_now_background_secondary);
        }
        if (progress == 100) {
            downloadState = DownloadState.STATE_IDLE;
            readNowButton.setText(R.string.read_now);
            readNowButton.setBackgroundResource(R.drawable.bg_read_now_background);
            // The state is already idle here, so a missing task record only shows an error and
            // leaves the local copy unchanged.
            if (downloadTask.readingData == null) {
                Toaster.showToastById(R.string.internal_error);
                return;
            }
            // The activity's copy gets the path and size for saving, and the task's copy gets them
            // for the preview.
            readingData.filePath = downloadTask.file.getAbsolutePath();
            readingData.fileSize = downloadTask.file.length();

            downloadTask.readingData.filePath = downloadTask.file.getAbsolutePath();
            downloadTask.readingData.fileSize = downloadTask.file.length();

            ReadingDataPartialBasic partial = new ReadingDataPartialBasic(
                    readingData._id, readingData.title, readingData.name, readingData.authors, readingData.shareId, readingData.filePath, readingData.fileSize);
            if (viewModel != null) {
                viewModel.updatePartialBasic(partial, -1, true);
            }
            PDFPreviewActivity.Companion.start(this, downloadTask.readingData, downloadTask.file.getAbsolutePath(), false);
        } else if (progress == -1) {
            Toaster.showToastById(R.string.download_failure);
            readNowButton.setText(R.string.read_now);
            readNowButton.setBackgroundResource(R.drawable.bg_read_now_background);
            // 下载失败
            downloadState = DownloadState.STATE_IDLE;
            ArticleSourceDialogFragment.show(getSupportFragmentManager(), reference, true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK, whether or not anything changed.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes any subscriptions still held in the composite.
        disposables.clear();
    }
}
