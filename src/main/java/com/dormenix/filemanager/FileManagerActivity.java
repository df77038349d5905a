/*
 * Lets the user pick files from shared storage and import them one at a time into the reading
 * list. On creation it checks the storage permission and shows an in-page prompt when it is
 * missing; once granted, a background thread walks external storage, hashes each matching file and
 * posts it to the main thread, where the list is re-sorted and redrawn at most every 500 ms.
 * Importing works as a queue: selected items are queued, importNextFile hands one file stream to
 * the view model, and each accepted UI-state emission marks the current file and pulls the next.
 * scanCancelled, set on back or destroy, stops the walk and its pending posts.
 */
package com.dormenix.filemanager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.dormenix.App;
import com.dormenix.R;
import com.dormenix.common.ResultCallback;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.fragment.ShareFromOtherAppsGuideDialogFragment;
import com.dormenix.model.api.AIChatUploadBlobRequestBody;
import com.dormenix.readinglist.ReadingListViewModel;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.utilities.AppPrefs;
import com.dormenix.utilities.EventTracker;
import com.dormenix.utilities.FileHashUtils;
import com.dormenix.utilities.ReferenceCache;
import com.dormenix.utilities.ThreadUtils;
import com.dormenix.utilities.Toaster;
import com.dormenix.utilities.experiment.GrowthBookManager;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class FileManagerActivity extends Hilt_FileManagerActivity implements OnFileSelectionChangedListener, FileScanCallback, OnPermissionCallback {

    private static final String LOG_TAG = AIChatUploadBlobRequestBody.decodeText("");

    /**
     * Names in skipRootDirNames are skipped only directly under the storage root; names in
     * skipFileNames are skipped at any depth.
     */
    private static final HashSet<String> skipRootDirNames = new HashSet<>();
    private static final HashSet<String> skipFileNames = new HashSet<>();

    static {
        skipRootDirNames.add(ReferenceCache.decodeString(""));
        skipRootDirNames.add(AIChatUploadBlobRequestBody.decodeText(""));
        skipRootDirNames.add(ReferenceCache.decodeString(""));
        skipRootDirNames.add(AIChatUploadBlobRequestBody.decodeText(""));
        skipRootDirNames.add(ReferenceCache.decodeString(""));
        skipRootDirNames.add(AIChatUploadBlobRequestBody.decodeText(""));
        skipRootDirNames.add(ReferenceCache.decodeString(""));

        skipFileNames.add(AIChatUploadBlobRequestBody.decodeText(""));
        skipFileNames.add(ReferenceCache.decodeString(""));
        skipFileNames.add(AIChatUploadBlobRequestBody.decodeText(""));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FileManagerActivity.class);
        context.startActivity(intent);
    }

    /**
     * Android 11 (API 30) and later pick a different permission name for storagePermission.
     */
    private static boolean isScopedStorageApi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    private final List<FileItem> fileList = new ArrayList<>();
    private FileListAdapter fileAdapter;
    private TextView orderTypeView;
    private TextView importButton;
    private RecyclerView fileRecyclerView;
    private ReadingListViewModel readingListViewModel;
    private final String storagePermission = isScopedStorageApi() ?
            AIChatUploadBlobRequestBody.decodeText("") :
            ReferenceCache.decodeString("");
    /**
     * Items waiting to be imported, taken front-first by importNextFile.
     */
    private final LinkedList<FileItem> pendingImportFiles = new LinkedList<>();
    /**
     * Batch size when the import started; decides after the queue empties whether to open the
     * single file's preview or just close.
     */
    private int pendingImportCount = 0;
    /**
     * Holds content hashes rather than paths: filled from the view model during a scan, extended
     * after each import and checked against FileItem.contentHash.
     */
    private final HashSet<String> importedPaths = new HashSet<>();
    /**
     * One of two decoded tokens; the order toggle flips it and sortFiles chooses the comparator
     * from it.
     */
    private String sortOrder = AIChatUploadBlobRequestBody.decodeText("");
    /**
     * volatile because the main thread writes it while the background scan thread reads it.
     */
    private volatile boolean scanCancelled = false;

    /**
     * Holds the not-granted value set by checkStoragePermission until a grant; onResume rescans
     * only in that state, for example after returning from the system permission page.
     */
    private String permissionState = ReferenceCache.decodeString("");
    private TextView permissionTitleView;
    private TextView permissionMessageView;
    private TextView permissionPositiveView;
    private TextView permissionNegativeView;
    private LinearLayout permissionContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_manager);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The title starts at zero files and is updated as the scan reports files.
            setTitle(getString(R.string.local_file_num, 0));
        }

        readingListViewModel = new ViewModelProvider(this).get(ReadingListViewModel.class);
        readingListViewModel.getUiState().observe(this, state -> {
            // Emissions whose filter is neither accepted value are ignored and do not advance the
            // queue.
            if (!AIChatUploadBlobRequestBody.decodeText("").equals(state.filter) && !ReferenceCache.decodeString("").equals(state.filter)) {
                return;
            }
            // When isDisabled is set the file being imported is marked imported; its reading data
            // is attached only if the first selected reading has a non-empty hash equal to the
            // file's content hash.
            if (state.isDisabled) {
                EventTracker.getInstance().trackFileImported();
                // Mark the file that was just imported and link it to its reading data
                if (currentImportFile != null && state.selectedReadings != null) {
                    currentImportFile.alreadyImported = true;
                    if (!state.selectedReadings.isEmpty()) {
                        ReadingData readingData = state.selectedReadings.get(0);
                        if (!TextUtils.isEmpty(readingData.hash) &&
                                currentImportFile.contentHash.equals(readingData.hash)) {
                            currentImportFile.readingData = readingData;
                            EventTracker.getInstance().sendOptionalEvent(readingData.shareId, currentImportFile.getAbsolutePath());
                        }
                    }
                    // Recording the hash makes the same content show as already imported on a
                    // later scan.
                    importedPaths.add(currentImportFile.contentHash);
                    // The index is looked up afresh because sorting may have moved the item since
                    // it was queued.
                    int pos = indexOfFile(currentImportFile);
                    if (pos > -1) {
                        fileAdapter.notifyItemChanged(pos);
                    }
                }
            }
            // Every accepted emission advances the queue, so after the first file the import chain
            // continues only through this observer.
            importNextFile();
        });

        permissionTitleView = findViewById(R.id.permission_title);
        permissionMessageView = findViewById(R.id.permission_message);
        permissionPositiveView = findViewById(R.id.permission_positive);
        permissionNegativeView = findViewById(R.id.permission_negative);
        permissionContainer = findViewById(R.id.permission_container);

        orderTypeView = findViewById(R.id.order_type);
        // Switches to the other sort token, sets the label from the new token and re-sorts with a
        // scroll back to the top.
        orderTypeView.setOnClickListener(v -> {
            if (AIChatUploadBlobRequestBody.decodeText("").equals(sortOrder)) {
                sortOrder = ReferenceCache.decodeString("");
            } else {
                sortOrder = AIChatUploadBlobRequestBody.decodeText("");
            }
            orderTypeView.setText(getString(ReferenceCache.decodeString("").equals(sortOrder) ? R.string.sort_by_date : R.string.sort_by_name));
            sortFiles(true);
        });

        importButton = findViewById(R.id.import_button);
        importButton.setOnClickListener(v -> {
            importSelectedFiles();
        });

        fileRecyclerView = findViewById(R.id.rcv);
        fileRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        fileAdapter = new FileListAdapter(fileList).setSelectionListener(this);
        // Row taps mirror the checkbox path but refresh the import button directly; tapping an
        // imported row does nothing and an oversized row only shows the size-limit toast.
        fileAdapter.setOnItemClickListener((adapter, view, position) -> {
            FileItem fileItem = fileList.get(position);
            if (fileItem.alreadyImported) {
                return;
            }
            if (fileItem.isTooLarge()) {
                String content = App.getAppContext().getString(R.string.not_support_import_when_exceed_file_size, AndroidUtils.formatFileSize(AppPrefs.loadCacheSizeLimit()));
                Toaster.showShortToast(content);
            } else {
                fileItem.selected = !fileItem.selected;
                fileAdapter.updateSelection(fileItem);
                fileAdapter.notifyItemChanged(position);
                updateImportButton();
            }
        });
        fileRecyclerView.setAdapter(fileAdapter);

        // Runs last so the prompt views and the adapter used by the scan are already set up.
        checkStoragePermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Catches a grant made outside the in-app request, such as on the system permission page.
        if (ReferenceCache.decodeString("").equals(permissionState) && XXPermissions.isGranted(this, storagePermission)) {
            markPermissionGranted();
            scanFiles();
        }
    }

    private void checkStoragePermission() {
        XXPermissions.setScopedStorage(true);
        if (XXPermissions.isGranted(this, storagePermission)) {
            permissionState = AIChatUploadBlobRequestBody.decodeText("");
            hidePermissionPrompt();
            scanFiles();
        } else {
            permissionState = ReferenceCache.decodeString("");
            // The positive button requests the permission; the negative button closes the screen.
            showPermissionRationale((special, result) -> {
                if (!special) {
                    finish();
                    return;
                }
                XXPermissions.with(FileManagerActivity.this)
                        .permission(storagePermission)
                        .request(FileManagerActivity.this);
            });
        }
    }

    private void showPermissionRationale(ResultCallback<Boolean> callback) {
        String title = getString(R.string.permission_authorized_file_access);
        String message = getString(R.string.permission_authorized_file_access_message);
        showPermissionPrompt(title, message, callback);
    }

    private void showPermissionDenied() {
        String title = getString(R.string.permission_authorized_file_access_denied);
        String message = getString(R.string.permission_authorized_file_access_message_denied);
        // Shown when further prompts are blocked, so the positive button opens the system
        // permission page instead of a runtime request, and onResume picks up the grant on return.
        showPermissionPrompt(title, message, ((special, result) -> {
            if (special) {
                XXPermissions.startPermissionActivity(FileManagerActivity.this, storagePermission);
            } else {
                finish();
            }
        }));
    }

    private void showPermissionPrompt(String title, String message, ResultCallback<Boolean> callback) {
        permissionTitleView.setText(title);
        permissionMessageView.setText(message);
        // OR-ing adds the underline while keeping the view's other paint flags.
        permissionNegativeView.setPaintFlags(permissionNegativeView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Listeners are replaced on each call, so only the latest callback is live; both buttons
        // pass a null result and only the boolean is used.
        permissionPositiveView.setOnClickListener(v -> {
            callback.onResult(true, null);
        });
        permissionNegativeView.setOnClickListener(v -> {
            callback.onResult(false, null);
        });
        permissionContainer.setVisibility(View.VISIBLE);
        // The sort toggle stays hidden while the prompt is up and comes back in
        // hidePermissionPrompt.
        orderTypeView.setVisibility(View.GONE);
    }

    private void hidePermissionPrompt() {
        permissionContainer.setVisibility(View.GONE);
        orderTypeView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            supportFinishAfterTransition();
        }
        return super.onOptionsItemSelected(item);
    }

    private void importSelectedFiles() {
        // Items are queued in the current list order, which follows the active sort.
        for (FileItem item : fileList) {
            if (!item.selected) {
                continue;
            }
            pendingImportFiles.add(item);
        }

        if (pendingImportFiles.isEmpty()) {
            Toaster.showToastById(R.string.please_select_file);
            return;
        }
        // Captured before the queue drains; importNextFile compares it with 1 when the queue is
        // empty.
        pendingImportCount = pendingImportFiles.size();
        importNextFile();
    }

    /**
     * Uses equals, which FileItem does not override, so this finds the same instance.
     */
    private int indexOfFile(FileItem fileItem) {
        if (fileItem == null) {
            return -1;
        }
        for (int i = 0; i < fileList.size(); i++) {
            FileItem item = fileList.get(i);
            if (item.equals(fileItem)) {
                return i;
            }
        }
        return -1;
    }

    private FileItem currentImportFile;

    /**
     * Each call takes one item; the next call comes from the UI-state observer once the view model
     * reports back, or at once when the file cannot be opened.
     */
    private void importNextFile() {
        FileItem item = pendingImportFiles.pollFirst();
        // Queue empty: for one file whose reading data was attached, open its preview and close;
        // for several files just close; a single file without reading data leaves the list open.
        if (item == null) {
            dismissImportProgress();
            if (pendingImportCount == 1) {
                if (currentImportFile.readingData != null) {
                    currentImportFile.readingData.openPreviewFromLocal(FileManagerActivity.this);
                    finish();
                }
            } else if (pendingImportCount > 1) {
                finish();
            }
            return;
        }
        currentImportFile = item;

        String title = getString(R.string.file_importing, item.getDisplayName());
        showImportProgress(title);
        try {
            // Opening can throw, for example if the file was removed after the scan; the failure
            // is logged and the queue moves on to the next item.
            FileInputStream fis = new FileInputStream(item.file);
            readingListViewModel.importFile(item.file.getName(), fis);
        } catch (Exception e) {
            e.printStackTrace();
            importNextFile();
        }
    }

    /**
     * Shared by scanning and importing; dismissImportProgress nulls it, so the next show builds a
     * fresh indicator.
     */
    private KProgressHUD progressHud;

    private void showImportProgress(String title) {
        if (progressHud == null) {
            progressHud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }
        progressHud.setLabel(title);
        progressHud.show();
    }

    private void dismissImportProgress() {
        if (progressHud == null) {
            return;
        }
        progressHud.dismiss();
        progressHud = null;
    }

    /**
     * Counts selected flags across the whole list, then shows either the plain label or the count
     * with a stronger text colour.
     */
    private void updateImportButton() {
        int selectedNum = 0;
        for (FileItem item : fileList) {
            if (item.selected) {
                selectedNum++;
            }
        }
        if (selectedNum == 0) {
            importButton.setText(R.string.action_import);
            importButton.setTextColor(AndroidUtils.resolveThemeColor(this, R.attr.baseTextBodyThird));
        } else {
            importButton.setText(getString(R.string.action_import_num, selectedNum));
            importButton.setTextColor(AndroidUtils.resolveThemeColor(this, R.attr.baseTextBodySecond));
        }
    }

    /**
     * Time of the last redraw in onFileFound, used to throttle redraws during a scan.
     */
    private long lastFileFoundTime = 0;

    private void scanFiles() {
        String title = getString(R.string.file_scanning);
        showImportProgress(title);
        // Off the main thread, the imported hashes are loaded before the walk so each file can be
        // flagged as soon as it is hashed.
        ThreadUtils.runInBackground(() -> {
            try {
                List<String> importedPaths = readingListViewModel.getImportedHashes();
                FileManagerActivity.this.importedPaths.addAll(importedPaths);

                File root = Environment.getExternalStorageDirectory();
                scanDirectory(root, true, FileManagerActivity.this);

                // A cancelled scan never posts onScanFinished.
                if (scanCancelled) {
                    return;
                }
                ThreadUtils.runOnMainThread(FileManagerActivity.this::onScanFinished);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Depth-first walk. For a directory each child is recursed into unless it is a skipped root
     * name at the top level, starts with the decoded prefix or is a skipped file name; listFiles
     * returns null for unreadable directories, which are passed over. A regular file whose
     * lower-cased name ends with the decoded suffix is hashed on this thread and posted to the
     * main thread.
     */
    private void scanDirectory(File directory, boolean isRoot, FileScanCallback callback) {
        if (scanCancelled) {
            return;
        }
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (scanCancelled) {
                        return;
                    }

                    String fileName = file.getName();
                    if (isRoot && skipRootDirNames.contains(fileName)) {
                        continue;
                    }

                    if (fileName.startsWith(AIChatUploadBlobRequestBody.decodeText(""))) {
                        continue;
                    }

                    if (skipFileNames.contains(fileName)) {
                        continue;
                    }

                    scanDirectory(file, false, callback);
                }
            }
        } else if (directory.isFile()) {
            if (directory.getName().toLowerCase().endsWith(ReferenceCache.decodeString(""))) {
                FileItem fileItem = new FileItem(directory);
                fileItem.contentHash = FileHashUtils.computeFileHash(directory);
                fileItem.alreadyImported = importedPaths.contains(fileItem.contentHash);
                // fileList is changed only on the main thread; the post re-checks scanCancelled
                // because the screen may have closed while it was queued.
                runOnUiThread(() -> {
                    if (scanCancelled) {
                        return;
                    }
                    try {
                        callback.onFileFound(fileItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        }
    }

    @Override
    public void onFileFound(FileItem fileItem) {
        fileList.add(fileItem);
        long now = System.currentTimeMillis();
        if (now - lastFileFoundTime < 500) {
            return;
        }
        lastFileFoundTime = now;
        sortFiles(false);
        fileAdapter.notifyDataSetChanged();
        setTitle(getString(R.string.local_file_num, fileList.size()));
    }

    @Override
    public void onScanFinished() {
        dismissImportProgress();

        if (scanCancelled) {
            return;
        }

        // With no files it records the event and installs the empty view.
        if (fileList.isEmpty()) {
            EventTracker.getInstance().trackNoLocalFile();
            showEmptyView();
        }
        sortFiles(false);
        fileAdapter.notifyDataSetChanged();
        setTitle(getString(R.string.local_file_num, fileList.size()));
    }

    private void showEmptyView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.partial_recent_files_search_empty, null);
        GrowthBookManager growthBookManager = GrowthBookManager.getInstance();
        // Only in variant B are the image and text made clickable to open the sharing guide, and
        // the text restyled.
        if (growthBookManager.hasFeatureVariantB()) {
            emptyView.findViewById(R.id.image).setOnClickListener(v -> {
                showGuideDialog();
            });
            TextView textView = emptyView.findViewById(R.id.text);
            textView.setText(R.string.no_pdf_in_the_device);
            textView.setTextColor(ContextCompat.getColor(this, R.color.primary_color_second));
            com.dormenix.utilities.AndroidUtils.applyStrikeThrough(textView);
            textView.setOnClickListener(v -> {
                showGuideDialog();
            });
        }
        fileAdapter.setEmptyView(emptyView);
    }

    private void showGuideDialog() {
        ShareFromOtherAppsGuideDialogFragment.newInstance()
                .show(getSupportFragmentManager(), ReferenceCache.decodeString(""));
    }

    @Override
    public void onBackPressed() {
        // Set before leaving so the background walk and any queued posts stop.
        scanCancelled = true;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Also covers closings that bypass the back button.
        scanCancelled = true;
        super.onDestroy();
    }

    /**
     * Date order negates the last-modified time so the newest comes first (times 100 and 200 give
     * keys -100 and -200, putting 200 first); name order compares display names case-sensitively.
     * Any other token keeps the current order but still redraws.
     */
    private void sortFiles(boolean autoScroll) {
        if (AIChatUploadBlobRequestBody.decodeText("").equals(sortOrder)) {
            fileList.sort(Comparator.comparingLong(i -> -1 * i.getLastModifiedTime()));
        } else if (ReferenceCache.decodeString("").equals(sortOrder)) {
            fileList.sort(Comparator.comparing(FileItem::getDisplayName));
        }
        if (autoScroll) {
            fileRecyclerView.scrollToPosition(0);
        }
        fileAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFileSelectionChanged(FileItem file) {
        updateImportButton();
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        if (all) {
            markPermissionGranted();
            scanFiles();
        }
    }

    private void markPermissionGranted() {
        permissionState = AIChatUploadBlobRequestBody.decodeText("");
        hidePermissionPrompt();
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        OnPermissionCallback.super.onDenied(permissions, never);
        if (never) {
            showPermissionDenied();
        } else {
            showPermissionRationale((special, result) -> {
                if (!special) {
                    return;
                }
                XXPermissions.with(FileManagerActivity.this)
                        .permission(storagePermission)
                        .request(FileManagerActivity.this);
            });
        }
    }

}
