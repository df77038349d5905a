/*
 * Shows the user's recent reading items in a RecyclerView and sends list actions (open, rename,
 * delete, tag, share, batch delete and batch tag, import) to three view models, whose LiveData
 * results are observed in onViewCreated. In the reading-list observer, a state with a filter is
 * the result of one operation and is patched into readingDataList and the adapter in place, while
 * a state without a filter replaces the whole list. Opening goes through openReadingData, which
 * starts a download when the local file is missing but a remote source exists; the download-state
 * observer then reopens or shares the item. Imports arrive from incoming intents, the file browser
 * or URLs, and skipReload keeps the next onResume from reloading right after an import starts. The
 * fragment also drives new-user onboarding: the import guide, quick-start progress, guide dialogs
 * and coupon prompts.
 */
package com.dormenix.recentfiles;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.dormenix.App;
import com.dormenix.R;
import com.dormenix.account.login.LoginStateProvider;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.database.readinglist.ReadingDataPartialBasic;
import com.dormenix.database.readinglist.ReadingDataPartialReadState;
import com.dormenix.database.readinglist.Tag;
import com.dormenix.databinding.FolderEmptyBinding;
import com.dormenix.fragment.AlertDialogFragment;
import com.dormenix.fragment.CouponDialogFragment;
import com.dormenix.fragment.ImportFilesGuideDialogFragment;
import com.dormenix.fragment.ImportGuideCallback;
import com.dormenix.fragment.RenameDialogFragment;
import com.dormenix.guide.GuideDialogFragment;
import com.dormenix.guide.QuickStartDialogFragment;
import com.dormenix.main.MainActivity;
import com.dormenix.main.MainTabPage;
import com.dormenix.model.ShowUpgradeEditionListener;
import com.dormenix.pdf2html.ReadUtils;
import com.dormenix.readinglist.ReadingListViewModel;
import com.dormenix.readinglist.CouponViewModel;
import com.dormenix.readinglist.ReadingListDownloadViewModel;
import com.dormenix.readinglist.ReadingListItemRequest;
import com.dormenix.readingtags.CategoriesSelectDialogFragment;
import com.dormenix.readingtags.CategoryNode;
import com.dormenix.search.SearchActivity;
import com.dormenix.search.SearchCallback;
import com.dormenix.search.ReadingDataPopupMenu;
import com.dormenix.service.transfer.DownloadTask;
import com.dormenix.utilities.StringUtils;
import com.dormenix.utilities.UriHelper;
import com.dormenix.utilities.ToastUtils;
import com.dormenix.utilities.AppPreferences;
import com.dormenix.utilities.MessageUtils;
import com.dormenix.utilities.FileShareUtils;
import com.dormenix.utilities.FileNameUtils;
import com.dormenix.utilities.UiUtils;
import com.dormenix.utilities.AnalyticsHelper;
import com.dormenix.webview.H5Activity;
import com.dormenix.widget.CircularProgressBar;
import com.dormenix.widget.DividerItemDecoration2;
import com.dormenix.widget.search.SearchWidgetManager;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import strings.StringDecoder;
import strings.StringCipher;

/**
 * Hilt injects membershipInfo before the fragment is used. showItemMenu passes this fragment to
 * the popup menu as its listener, so per-item actions come back through the onRename, onDelete,
 * onMove and onTagEdit overrides near the end of the class.
 */
@AndroidEntryPoint
public class RecentFilesMainFragment extends Hilt_RecentFilesMainFragment implements MainTabPage, SearchCallback, ShowUpgradeEditionListener {
    /**
     * Used only by updateQuickStartProgress, which hides the quick-start panel when no user is
     * logged in.
     */
    @Inject
    LoginStateProvider membershipInfo;
    private static final String KEY_ALPHA = StringDecoder.decode("");
    private static final String KEY_BETA = StringCipher.decode("");
    private static final String KEY_GAMMA = StringDecoder.decode("");
    private static final String KEY_DELTA = StringCipher.decode("");
    private static final String KEY_EPSILON = StringDecoder.decode("");
    private static final String KEY_ZETA = StringCipher.decode("");
    private static final String KEY_ETA = StringDecoder.decode("");
    /**
     * The three view models are created in onViewCreated with ViewModelProvider(this), so they are
     * null before then; dialog and event callbacks that can fire early check readingListViewModel
     * or downloadViewModel for null first.
     */
    private ReadingListViewModel readingListViewModel;
    /**
     * Created in bindViews with an empty list. The result branches in the reading-list observer
     * edit readingDataList and then call the adapter's notify methods, so that list and the
     * adapter's rows must stay in step.
     */
    private RecentFilesAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recentFilesList;
    private RecentFilesActionListener actionListener;
    private CouponViewModel couponViewModel;
    private LinearLayout loadingLayout;
    private ReadingListDownloadViewModel downloadViewModel;
    /**
     * Built lazily by showImportProgress and set back to null by dismissImportProgress, so each
     * import gets a fresh HUD.
     */
    private KProgressHUD importHud;  // 导入进度 HUD
    private ConstraintLayout bottomMenu;
    private ImageButton batchDeleteButton;
    private TextView batchMoveButton;
    /**
     * Shared by batch delete and batch tagging: showLoadingHud shows it, and the batch-delete and
     * batch-tag result branches dismiss it.
     */
    private KProgressHUD tagHud;
    /**
     * Created on download state 0 and reused. States 3, 4 and 5 dismiss it and set it to null, so
     * the next state 0 builds a new one.
     */
    private KProgressHUD downloadHud;

    private CardView specialOfferCard;
    private TextView specialOfferText;
    CircularProgressBar quickStartProgress;
    TextView quickStartText;
    private RelativeLayout quickStartLayout;
    /**
     * Replaced by each full-list state and edited in place by the result branches and by
     * onDownloadProgressEvent. Indexes carried in view-model states (selectedIndex, action) are
     * positions in this list.
     */
    List<ReadingData> readingDataList = new ArrayList<>();
    /**
     * Together with pendingGuide, holds a guide request made while the adapter had no data; the
     * next full-list state shows it and clears the flag.
     */
    private String pendingGuideTag;
    /**
     * Makes sure the quick-start finish toast and fade-out run once. It is reset whenever the
     * panel is shown with progress still below the maximum.
     */
    private boolean quickStartDone = false;
    private boolean pendingGuide = false;
    /**
     * Set by importFromUri so that the onResume that follows the import does not call refresh;
     * onResume clears it either way.
     */
    private boolean skipReload = false;
    private ConstraintLayout searchMask;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recent_files;
    }

    /**
     * Reloads the list on every resume except the one right after an import. The title-translation
     * settings are read again each time so the adapter picks up changes made while the fragment
     * was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!skipReload) {
            readingListViewModel.refresh(false);
        }
        // Cleared on every resume, so an import skips exactly one refresh.
        skipReload = false;
        if (adapter != null) {
            boolean annotationTranslateEnabled = AppPreferences.isTitleTranslateEnabled();
            String annotationTargetLanguage = ReadUtils.get().getTranslateTargetLanguage(getContext());
            adapter.setTranslation(annotationTranslateEnabled, annotationTargetLanguage);
        }
    }

    /**
     * handleIncomingIntent reads getActivity().getIntent(), not the intent passed in here.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIncomingIntent();
    }

    /**
     * Puts tabKey into the arguments bundle so the fragment manager can re-create the fragment
     * with the same arguments.
     */
    public static RecentFilesMainFragment newInstance(String tabKey) {
        Bundle args = new Bundle();
        args.putString(StringCipher.decode(""), tabKey);

        RecentFilesMainFragment fragment = new RecentFilesMainFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Returns this so it can be chained after newInstance. The listener only receives long-click
     * notifications and may be null, which the long-click handler checks.
     */
    public RecentFilesMainFragment setActionListener(RecentFilesActionListener l) {
        actionListener = l;
        return this;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registering first matters. The open-item subscription is sticky and runs on the main
        // thread, so a pending event can be delivered inside register, before downloadViewModel
        // exists; openReadingDataWithRetry covers that by polling until the view models are set
        // below.
        EventBus.getDefault().register(this);

        // Must run before the observers are attached, because every observer touches adapter,
        // recentFilesList or the HUD fields that bindViews prepares.
        bindViews(view);

        readingListViewModel = new ViewModelProvider(this).get(ReadingListViewModel.class);
        downloadViewModel = new ViewModelProvider(this).get(ReadingListDownloadViewModel.class);

        couponViewModel = new ViewModelProvider(this).get(CouponViewModel.class);
        // For a non-null coupon, the dialog appears only when the preference allows it. The
        // reminder text is set from the coupon type, and the special-offer card is refreshed if it
        // is already showing; a null coupon clears the reminder.
        couponViewModel.getCouponResult().observe(getViewLifecycleOwner(), couponUiState -> {
            if (couponUiState.coupon != null) {
                if (AppPreferences.shouldShowCouponDialog()) {
                    CouponDialogFragment.newInstance()
                            .setUpgradeListener(this)
                            .showCoupon(getChildFragmentManager(), couponUiState.coupon);
                }

                // Two decoded type constants choose between the amount-formatted reminder and the
                // percent reminder. Any other type leaves the previous reminder text unchanged.
                if (StringCipher.decode("").equals(couponUiState.coupon.type)) {
                    UiUtils.setCouponReminder(getString(R.string.coupon_expiration_reminder, UiUtils.formatCouponAmount(couponUiState.coupon.value)));
                } else if (StringDecoder.decode("").equals(couponUiState.coupon.type)) {
                    UiUtils.setCouponReminder(getString(R.string.coupon_expiration_reminder_percent, couponUiState.coupon.value));
                }
                // Calling setSpecialOfferVisible(true) again re-reads UiUtils.getCouponReminder(),
                // so a visible card shows the text just set.
                if (specialOfferCard != null && specialOfferCard.getVisibility() == View.VISIBLE) {
                    setSpecialOfferVisible(true);
                }
            } else {
                UiUtils.setCouponReminder(null);
            }
        });

        // Each if below compares filter with a different decoded constant. A state with a filter
        // is handled as a single-operation result and returns after updating the footer; the
        // full-list path below runs only when filter is null.
        readingListViewModel.getReadingListState().observe(getViewLifecycleOwner(), uiState -> {

            if (uiState.filter != null) {
                // Applied only when isDisabled is true; otherwise the rename-failed toast is
                // shown.
                if (StringDecoder.decode("").equals(uiState.filter)) {   // rename result
                    if (uiState.isDisabled) {
                        // Checks that the index is still in range and that the row there has the
                        // same _id. This keeps a result that arrives after the list has changed
                        // from overwriting the wrong row. A list of fewer than two rows is fully
                        // redrawn instead of updating one item.
                        if (uiState.selectedIndex < readingDataList.size()) {
                            if (readingDataList.get(uiState.selectedIndex)._id == uiState.selectedReadings.get(0)._id) {
                                readingDataList.set(uiState.selectedIndex, uiState.selectedReadings.get(0));
                                if (readingDataList.size() < 2) {
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.notifyItemChanged(uiState.selectedIndex);
                                }
                            }
                        }
                    } else {
                        showRenameFailedToast();
                    }
                }
                // Removes the row by object equality but notifies at selectedIndex, so
                // selectedReadings.get(0) and selectedIndex must describe the same row.
                if (StringCipher.decode("").equals(uiState.filter)) {
                    if (uiState.isDisabled) {
                        readingDataList.remove(uiState.selectedReadings.get(0));
                        adapter.notifyItemRemoved(uiState.selectedIndex);
                    } else {
                        showDeleteFailedToast();
                    }
                }
                // On success the new item is inserted at the top, the list scrolls there, and the
                // item is opened with needCheck true. An empty list is redrawn with
                // notifyDataSetChanged; a non-empty one uses notifyItemInserted(0).
                if (StringDecoder.decode("").equals(uiState.filter)) {
                    if (uiState.isDisabled) {
                        if (readingDataList.isEmpty()) {
                            readingDataList.add(0, uiState.selectedReadings.get(0));
                            adapter.notifyDataSetChanged();
                        } else {
                            readingDataList.add(0, uiState.selectedReadings.get(0));
                            adapter.notifyItemInserted(0);
                        }
                        recentFilesList.smoothScrollToPosition(0);
                        openReadingData(uiState.selectedReadings.get(0), 0, true);
                    } else {
                        // Failure messages are checked in order: file size over the limit (the
                        // toast shows the formatted maximum), then an unset file size, then the
                        // generic import-failed toast.
                        if (uiState.isFileSizeExceeded()) {
                            ToastUtils.show(App.getInstance().
                                    getString(R.string.not_support_import_when_exceed_file_size, UiUtils.formatFileSize(AppPreferences.getMaxImportFileSize())));
                        } else if (uiState.hasUnsetFileSize()) {
                            ToastUtils.show(R.string.error_invalidate_pdf);
                        } else {
                            showImportFailedToast();
                        }
                    }
                    // Runs whether the import succeeded or failed, so the import HUD opened by
                    // importFromUri or the upload observer is always closed.
                    dismissImportProgress();
                }
                // Unlike the previous branch, nothing is inserted. The item opened is
                // uiState.readings.get(selectedIndex), and it is handled by the same failure
                // toasts.
                if (StringCipher.decode("").equals(uiState.filter)) {
                    if (uiState.isDisabled) {
                        if (!readingDataList.isEmpty()) {
                            recentFilesList.smoothScrollToPosition(0);
                        }
                        openReadingData(uiState.readings.get(uiState.selectedIndex), uiState.selectedIndex, true);
                    } else {
                        if (uiState.isFileSizeExceeded()) {
                            ToastUtils.show(App.getInstance().
                                    getString(R.string.not_support_import_when_exceed_file_size, UiUtils.formatFileSize(AppPreferences.getMaxImportFileSize())));
                        } else if (uiState.hasUnsetFileSize()) {
                            ToastUtils.show(R.string.error_invalidate_pdf);
                        } else {
                            showImportFailedToast();
                        }
                    }
                    dismissImportProgress();
                }
                // Whatever is in selectedReadings is removed from the list even when isDisabled is
                // false; in that case the failure toast reports selectedReadings.size(). Both
                // batch branches end by closing tagHud and leaving selection mode in the adapter
                // and in MainActivity.
                if (StringDecoder.decode("").equals(uiState.filter)) {  // batch delete result
                    if (!uiState.selectedReadings.isEmpty()) {
                        readingDataList.removeAll(uiState.selectedReadings);
                        adapter.notifyDataSetChanged();
                    }
                    if (!uiState.isDisabled) {
                        showBatchDeleteFailedToast(uiState.selectedReadings.size());
                    }
                    dismissLoadingHud();
                    exitSelectionMode();
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).setSelectionMode(false);
                    }
                }
                // readingDataList is not edited here; the whole list is only redrawn when
                // selectedReadings is non-empty.
                if (StringCipher.decode("").equals(uiState.filter)) {  // batch tag result
                    if (!uiState.selectedReadings.isEmpty()) {
                        adapter.notifyDataSetChanged();
                    }
                    if (!uiState.isDisabled) {
                        showBatchTagFailedToast(uiState.selectedReadings.size());
                    }
                    dismissLoadingHud();
                    exitSelectionMode();
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).setSelectionMode(false);
                    }
                }
                updateFooterVisibility();
                return;
            }

            // Full-list path: replaces the list, hands it to the adapter, stops the swipe spinner,
            // then runs the new-user import-guide check with insertData false.
            readingDataList = uiState.readings;
            adapter.setNewInstance(readingDataList);
            hideRefreshing();

            checkImportGuide(readingDataList.size(), false);

            // Shows a guide that showGuideOnRecentFile deferred because the adapter had no rows at
            // the time.
            if (pendingGuide) {
                showGuideOnRecentFile(pendingGuideTag);
                pendingGuide = false;
            }

            updateFooterVisibility();
        });

        // While a sync runs, the loading layout replaces the empty view and the menu button is
        // disabled. Once it ends, hasPendingChanges keeps the swipe spinner turning.
        readingListViewModel.getSyncState().observe(getViewLifecycleOwner(), loadState -> {
            if (loadState.isSyncing) {
                showLoading();
            } else {
                hideLoading();

                if (loadState.hasPendingChanges) {
                    showRefreshing();
                } else {
                    hideRefreshing();
                }
            }
        });

        // An uploadState of 100 or more shows the plain waiting label; below that the value is put
        // into the label, for example 42 gives the progress string formatted with 42.
        readingListViewModel.getUploadState().observe(getViewLifecycleOwner(), importUiState -> {
            if (importUiState.uploadState >= 100) {
                showImportProgress(getString(R.string.import_waiting));
            } else {
                showImportProgress(getString(R.string.import_waiting_progress, importUiState.uploadState));
            }
        });

        // Each state number selects one HUD action or list action below. The HUD is built on the
        // base context of the fragment's context when that context is a ContextWrapper, and
        // nothing happens when there is no context.
        downloadViewModel.getDownloadState().observe(getViewLifecycleOwner(), downloadUiState -> {
            Context context = getContext();
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) getContext()).getBaseContext();
            }
            if (context == null) {
                return;
            }
            switch (downloadUiState.state) {
                case 0:
                    // The HUD is built only once, so a repeated state 0 shows the same one again.
                    // Cancelling it calls cancelDownload on the view model.
                    if (downloadHud == null) {
                        downloadHud = KProgressHUD.create(context)
                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setLabel(getString(R.string.loading_waiting))
                                .setMaxProgress(0)
                                .setCancellable(dialog1 -> {
                                    ReadingListDownloadViewModel vm = downloadViewModel;
                                    if (vm != null) vm.cancelDownload();
                                });
                    }
                    downloadHud.show();
                    break;
                case 1:
                    // Switches the existing HUD from a spinner to a 0–100 determinate ring; later
                    // state-2 updates set its progress.
                    if (downloadHud != null) {
                        downloadHud.setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE)
                                .setLabel(getString(R.string.downloading))
                                .setMaxProgress(100);
                    }
                    break;
                case 2:
                    if (downloadHud != null) {
                        downloadHud.setProgress(downloadUiState.progress);
                    }
                    break;
                case 3:
                    if (downloadHud != null) {
                        downloadHud.dismiss();
                        downloadHud = null;
                    }
                    break;
                case 4:
                    // action is used as a row index. The row is replaced, and the updated path and
                    // size are saved through updateBasicInfo when isLocalOnly is set. retryCount 0
                    // reopens the item and 1 shares its file; compare the last argument that
                    // openReadingData (0) and onMove (1) pass to startDownload.
                    if (downloadUiState.action < readingDataList.size()) {
                        readingDataList.set(downloadUiState.action, downloadUiState.data);
                        adapter.notifyItemChanged(downloadUiState.action);
                        if (downloadUiState.isLocalOnly) {
                            ReadingDataPartialBasic partialBasic = new ReadingDataPartialBasic(
                                    downloadUiState.data._id,
                                    downloadUiState.data.title,
                                    downloadUiState.data.name,
                                    downloadUiState.data.authors,
                                    downloadUiState.data.shareId,
                                    downloadUiState.data.filePath,
                                    downloadUiState.data.fileSize);
                            readingListViewModel.updateBasicInfo(partialBasic, downloadUiState.action, true);
                        }
                        if (downloadUiState.retryCount == 0) {
                            // needCheck is false so the missing-file check is not repeated, which
                            // would otherwise start another download for the same item.
                            openReadingData(downloadUiState.data, downloadUiState.action, false);
                        } else if (downloadUiState.retryCount == 1) {
                            File shareFile = downloadUiState.data.getShareFile();
                            if (shareFile != null) {
                                FileShareUtils.shareFile(getActivity(), shareFile);
                            }
                        }
                        if (downloadHud != null) {
                            downloadHud.dismiss();
                            downloadHud = null;
                        }
                    }
                    break;
                // With neither url nor link set, a failure toast is shown; otherwise the item is
                // opened as it is, without the download check.
                case 5:
                    if (StringUtils.isBlank(downloadUiState.data.url)
                            && StringUtils.isBlank(downloadUiState.data.link)) {
                        ToastUtils.show(R.string.download_readingdata_paper_failure);
                    } else {
                        openReadingData(downloadUiState.data, downloadUiState.action, false);
                    }
                    if (downloadHud != null) {
                        downloadHud.dismiss();
                        downloadHud = null;
                    }
                    break;
            }
        });

        // status is used as the adapter position to redraw after a title translation changes.
        readingListViewModel.getTitleTranslationState().observe(getViewLifecycleOwner(), progressUiState -> {

            if (adapter != null) {
                adapter.notifyItemChanged(progressUiState.status);
            }
        });


        // Only on first creation, so a configuration change does not import the same intent again.
        if (savedInstanceState == null) {
            handleIncomingIntent();
        }
        // Loads the stored list first, then starts a sync stamped with the current time; its
        // progress arrives through getSyncState. Coupons are requested only for new users.
        readingListViewModel.loadReadingList();
        readingListViewModel.syncReadingList(System.currentTimeMillis());
        if (AppPreferences.isNewUser()) {
            couponViewModel.loadCoupon();
        }
    }

    /**
     * Posted to the list so it runs after layout, when measured heights are available. The import
     * footer is kept only when the list holds exactly one item and that item is preset; in every
     * other case the footer is removed.
     */
    private void updateFooterVisibility() {
        recentFilesList.post(() -> {
            if (getContext() == null) {
                return;
            }
            if (readingDataList.size() != 1 || !readingDataList.get(0).isPreset()) {
                adapter.removeAllFooterView();
                return;
            }

            View parentView = null;

            // Reuses a footer that already has one child and inflates one when there is none. With
            // more than one child, parentView stays null and nothing is resized.
            if (adapter.getFooterLayout() != null && adapter.getFooterLayout().getChildCount() == 1) {
                parentView = adapter.getFooterLayout().getChildAt(0);
            } else if (adapter.getFooterLayout() == null || adapter.getFooterLayout().getChildCount() == 0) {
                parentView = LayoutInflater.from(requireActivity()).inflate(R.layout.partial_recent_files_footer_import, null);
                parentView.findViewById(R.id.btn_browse_files).setOnClickListener(v -> {
                    AnalyticsHelper.getInstance().logBrowseFiles();
                    openFileBrowser();
                });
                adapter.addFooterView(parentView);
            }

            // 让底部导入区域填满列表剩余高度
            if (parentView != null && recentFilesList != null) {
                // The footer is sized to the space left below the first row. Example: list height
                // 1600 px and first row 300 px give delta 1300, and empty_container becomes 1300
                // minus dp2px(10). A delta of zero or less leaves the height unchanged.
                int hh = recentFilesList.getMeasuredHeight();
                int ith = recentFilesList.getChildAt(0).getMeasuredHeight();
                if (ith > 0) {
                    int delta = hh - ith;
                    if (delta > 0) {
                        LinearLayout view = parentView.findViewById(R.id.empty_container);
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                        params.height = delta - UiUtils.dp2px(10.0);
                        view.setLayoutParams(params);
                    }
                }
            }
        });
    }

    /**
     * Finds the views and attaches all adapter, scroll, refresh and batch-button listeners. It
     * ends by setting the default empty view, which has a browse button.
     */
    private void bindViews(View rootView) {

        searchMask = rootView.findViewById(R.id.search_mask);
        searchMask.setOnClickListener(v -> {
            SearchActivity.start(requireActivity());
            AnalyticsHelper.getInstance().logSearchClick();
        });

        specialOfferCard = rootView.findViewById(R.id.cv_special_offer);
        specialOfferText = rootView.findViewById(R.id.tv_special_offer);

        quickStartLayout = rootView.findViewById(R.id.rl_quick_start);
        quickStartProgress = rootView.findViewById(R.id.pb_quick_start);
        quickStartText = rootView.findViewById(R.id.tv_quick_start);

        recentFilesList = rootView.findViewById(R.id.rv_recent_files);

        // The night-mode background is chosen once here and is not updated if the theme changes
        // while the view exists.
        quickStartLayout.setBackgroundResource(UiUtils.isNightMode()
                ? R.drawable.bg_newbie_mission_menu_night
                : R.drawable.bg_newbie_mission_menu);

        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recentFilesList.setLayoutManager(linearLayoutManager);

        int baseBackgroundSecond = UiUtils.getAttrColor(requireActivity(), R.attr.baseBackgroundSecond);
        recentFilesList.addItemDecoration(new DividerItemDecoration2(2.0, baseBackgroundSecond));

        adapter = new RecentFilesAdapter(new ArrayList<>());
        recentFilesList.setAdapter(adapter);

        // Starting a drag hides the soft keyboard.
        recentFilesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    UiUtils.hideSoftInput(requireActivity());
                }
            }
        });

        // The clicked item is looked up in the adapter's data by position, and the item is opened
        // with the missing-file download check.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            openReadingData(((RecentFilesAdapter) adapter).getData().get(position), position, true);
        });

        adapter.addChildClickViewIds(R.id.iv_more);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_more) {
                showItemMenu(view, ((RecentFilesAdapter) adapter).getData().get(position), position);
            }
        });

        // Returns true to consume the long press. The fragment itself does not enter selection
        // mode here; the action listener decides, for example by calling enterSelectionMode.
        adapter.setOnItemLongClickListener((adapter, view, position) -> {
            if (actionListener != null) {
                actionListener.onItemLongClick();
            }
            return true;
        });

        adapter.setOnTranslateTitleListener((viewHolder, item, menuId) -> {
            if (readingListViewModel != null) {
                readingListViewModel.translateTitle(item, menuId, viewHolder);
            }
        });

        refreshLayout = rootView.findViewById(R.id.srl_reading_list);
        refreshLayout.setColorSchemeResources(R.color.neutral_color_four);
        refreshLayout.setProgressBackgroundColorSchemeColor(UiUtils.getAttrColor(requireActivity(), R.attr.baseBackgroundSecond));
        // Pull-to-refresh uses the same refresh(false) call as onResume.
        refreshLayout.setOnRefreshListener(() -> {
            readingListViewModel.refresh(false);
        });

        loadingLayout = rootView.findViewById(R.id.ll_list_loading);

        bottomMenu = rootView.findViewById(R.id.cl_bottom_operation_menu);
        batchDeleteButton = rootView.findViewById(R.id.ibt_batch_delete);
        // Both batch buttons copy the adapter's selection map values into a new list, so later
        // changes to the selection do not affect the list passed on.
        batchDeleteButton.setOnClickListener(v -> {
            HashMap selectedDataMap = adapter.getSelectedReadingData();
            List selectedDataList = new ArrayList(selectedDataMap.values());
            confirmBatchDelete(selectedDataList);
        });
        batchMoveButton = rootView.findViewById(R.id.tv_batch_move);
        batchMoveButton.setOnClickListener(v -> {
            AnalyticsHelper.getInstance().logBatchMove();
            HashMap selectedDataMap = adapter.getSelectedReadingData();
            List selectedDataList = new ArrayList(selectedDataMap.values());
            showBatchTagDialog(selectedDataList);
        });

        // Batch buttons are toggled only when the selection goes from empty to non-empty or back,
        // so repeated changes in between do not retint them.
        adapter.setOnSelectionListener(new RecentFilesAdapter.OnSelectionReadingDataListener() {
            @Override
            public void onSelectionChanged(HashMap<Long, ReadingData> selectedReadingDataMap) {
                if (getActivity() == null) {
                    return;
                }
                if (selectedReadingDataMap.size() > 0) {
                    if (!batchDeleteButton.isEnabled()) {
                        setBatchButtonsEnabled(true);
                    }
                } else {
                    if (batchDeleteButton.isEnabled()) {
                        setBatchButtonsEnabled(false);
                    }
                }
            }

            @Override
            public void onSelectionLimitReached() {
                ToastUtils.show(R.string.over_max_selected_limit_hint);
            }
        });

        updateEmptyView(false, false);
    }

    /**
     * Precedence is searching, then folderEmpty, then the default. Only the default empty view
     * gets a browse-files click handler.
     */
    private void updateEmptyView(boolean searching, boolean folderEmpty) {
        if (searching) {
            adapter.setEmptyView(R.layout.partial_recent_files_search_empty);
        } else if (folderEmpty) {
            FolderEmptyBinding binding = FolderEmptyBinding.inflate(getLayoutInflater());
            binding.hintText.setText(R.string.folder_empty_hint);
            binding.actionButton.setVisibility(View.GONE);
            adapter.setEmptyView(binding.getRoot());
        } else {
            adapter.setEmptyView(R.layout.partial_recent_files_empty);
            if (adapter.getEmptyLayout() != null) {
                adapter.getEmptyLayout().findViewById(R.id.btn_browse_files).setOnClickListener(v -> {
                    AnalyticsHelper.getInstance().logBrowseFiles();
                    openFileBrowser();
                });
            }
        }
    }

    /**
     * Returns when detached or when the type cannot be previewed. A download starts when needCheck
     * is true, the file path is empty or points to a missing file, and at least one of
     * blobUploadId, shareId or link is set. Example: a deleted local file with a shareId triggers
     * a download; if all three are empty the preview opens anyway.
     */
    private void openReadingData(ReadingData readingData, int position, boolean needCheck) {
        if (getActivity() == null) {
            return;
        }

        if (!readingData.isSupportsPreviewType()) {
            ToastUtils.show(R.string.not_supports_preview_type_hint);
            return;
        }

        // 本地文件不存在但可从远端获取时，先下载
        if (needCheck &&
                ((StringUtils.isEmpty(readingData.filePath) ? true : !new File(readingData.filePath).exists())
                        && !(StringUtils.isEmpty(readingData.blobUploadId) && StringUtils.isEmpty(readingData.shareId) && StringUtils.isEmpty(readingData.link)))) {
            downloadViewModel.startDownload(readingData, position, 0);
            return;
        }


        // The new readState depends only on whether the current one equals a decoded constant. The
        // update is sent before the preview launches, using position as the row index.
        ReadingDataPartialReadState readingDataPartialReadState = new ReadingDataPartialReadState(readingData._id, readingData.readState);
        if (!StringDecoder.decode("").equals(readingData.readState)) {
            readingDataPartialReadState.readState = StringCipher.decode("");
        } else {
            readingDataPartialReadState.readState = StringDecoder.decode("");
        }

        readingListViewModel.updateReadState(readingDataPartialReadState, position);

        // Launched through previewLauncher so that a RESULT_OK return can run the import-guide
        // check.
        previewLauncher.launch(readingData.makeReadingDataPreviewIntent(requireActivity()));
    }

    /**
     * Does nothing unless the host is MainActivity. requireActivity throws if the fragment is not
     * attached.
     */
    private void openFileBrowser() {
        if (requireActivity() instanceof MainActivity) {
            ((MainActivity) requireActivity()).importFile();
        }
    }

    /**
     * The position is passed along with the item so the menu callbacks can report which row to
     * change.
     */
    private void showItemMenu(View moreButton, ReadingData selectedItem, int itemPosition) {
        new ReadingDataPopupMenu()
                .setAnchorView(moreButton)
                .setPosition(itemPosition)
                .setReadingData(selectedItem)
                .setListener(this)
                .show(this);
    }

    /**
     * The confirm button uses the error color. readingListViewModel is checked again at confirm
     * time, because the dialog can outlive the view.
     */
    private void confirmDelete(ReadingData item, int position) {
        AlertDialogFragment.createFull(
                        getString(R.string.title_confirm_to_delete),
                        getString(R.string.msg_confirm_to_delete),
                        true, true,
                        getString(R.string.delete), getString(R.string.cancel), R.color.error_color, -1)
                .setOnConfirmListener(() -> {
                    if (readingListViewModel == null) {
                        return;
                    }

                    readingListViewModel.deleteReadingData(item, position);
                })
                .show(getParentFragmentManager(), StringDecoder.decode(""));
    }

    /**
     * The dialog is prefilled with the current title and the formatted author. The result is
     * handled by the rename branch of the reading-list observer.
     */
    private void showRenameDialog(ReadingData item, int position) {
        RenameDialogFragment
                .newInstance(item.getReadingDataTitle(),
                        item.formatAuthor())
                .setCallBack((renameTitle, renameAuthor) -> {
                    if (readingListViewModel == null) {
                        return;
                    }
                    readingListViewModel.renameReadingData(item, renameTitle, renameAuthor, position, true);
                })
                .show(getParentFragmentManager(), StringCipher.decode(""));
    }

    /**
     * Runs only for new users. After a preview with insertData true and at least five items, the
     * weekly reminder is shown. With zero items or more than two, or when any item is
     * user-imported, the sign-in dialog is offered. Example: two preset items show the import
     * guide, and the sign-in dialog follows when the guide is dismissed.
     */
    private void checkImportGuide(int readingDataSize, boolean insertData) {

        if (!AppPreferences.isNewUser()) {
            return;
        }

        if (insertData && readingDataSize >= 5) {
            if (requireActivity() instanceof MainActivity) {
                ((MainActivity) requireActivity()).showWeeklyReminder();
            }
            return;
        }

        if (readingDataSize > 2 || readingDataSize == 0) {
            if (requireActivity() instanceof MainActivity) {
                ((MainActivity) requireActivity()).maybeShowSignInDialog();
            }
            return;
        }

        // 已有用户自己导入的文件时不再提示导入
        for (ReadingData readingData : readingDataList) {
            // Scans readingDataList rather than using the size argument, so it checks the current
            // field contents.
            if (!readingData.isPreset) {
                if (requireActivity() instanceof MainActivity) {
                    ((MainActivity) requireActivity()).maybeShowSignInDialog();
                }
                return;
            }
        }

        showImportGuideOnce(() -> {
            if (requireActivity() instanceof MainActivity) {
                ((MainActivity) requireActivity()).maybeShowSignInDialog();
            }
        });
    }


    /**
     * Shown at most once every 7 days (604,800,000 ms), never after the fragment manager has saved
     * state, since show would fail then, and never while the same dialog is visible. When any of
     * these early returns happens, importGuideCallback is not run.
     */
    private void showImportGuideOnce(ImportGuideCallback importGuideCallback) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - AppPreferences.getImportGuideShownTime() < 1000L * 60 * 60 * 24 * 7) {
            return;
        }

        if (getParentFragmentManager().isStateSaved()) {
            return;
        }

        ImportFilesGuideDialogFragment dialogFragment = (ImportFilesGuideDialogFragment)
                getParentFragmentManager().findFragmentByTag(StringDecoder.decode(""));
        if (dialogFragment != null && dialogFragment.isVisible()) {
            return;
        }

        // The time is recorded before showing, so one shown dialog blocks the next for a full
        // week.
        AppPreferences.setImportGuideShownTime(currentTimeMillis);
        ImportFilesGuideDialogFragment.newInstance()
                .setOnBrowseClickListener(view -> openFileBrowser())
                .setOnDismissCallback(importGuideCallback)
                .show(getParentFragmentManager(), StringCipher.decode(""));
    }

    /**
     * The URI comes from a parcelable extra when that extra exists, otherwise from the intent
     * data. App links are handled only when they are document links; any other non-null URI is
     * imported as external, and its authority is logged when present. Without a URI, the first URL
     * found in a text extra is opened as a document or passed to handleUrl.
     */
    private void handleIncomingIntent() {
        if (getActivity() == null) {
            return;
        }
        Intent originIntent = getActivity().getIntent();
        Uri uri;
        if (originIntent.hasExtra(StringDecoder.decode(""))) {
            uri = (Uri) originIntent.getParcelableExtra(StringCipher.decode(""));
        } else {
            uri = originIntent.getData();
        }

        if (UriHelper.getInstance().isAppLink(uri)) {
            if (UriHelper.getInstance().isDocumentLink(uri)) {
                openDocumentUri(uri);
            }
            return;
        }

        if (uri != null) {
            if (!StringUtils.isEmpty(uri.getAuthority())) {
                AnalyticsHelper.getInstance().logImportSource(uri.getAuthority());
            }

            importFromUri(uri, true);
            return;
        }

        String importUrl = extractUrl(originIntent.getStringExtra(StringDecoder.decode("")));
        if (!StringUtils.isBlank(importUrl)) {
            if (UriHelper.getInstance().isDocumentUrl(importUrl)) {
                openDocumentUri(Uri.parse(importUrl));
                return;
            }
            handleUrl(importUrl);
        }
    }

    /**
     * Returns the first regex match. It returns null for empty input, when nothing matches, or
     * when compiling or matching throws.
     */
    private String extractUrl(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        try {
            String regex = StringCipher.decode("");
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(s);
            if (m.find()) {
                return m.group(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Turns off the adapter's empty view while the loading layout is visible, so both are not
     * shown at once; hideLoading reverses both steps and re-enables the menu button.
     */
    private void showLoading() {
        adapter.setUseEmpty(false);
        loadingLayout.setVisibility(View.VISIBLE);

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setMenuButtonEnabled(false);
        }
    }

    private void hideLoading() {
        adapter.setUseEmpty(true);
        loadingLayout.setVisibility(View.GONE);

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setMenuButtonEnabled(true);
        }
    }

    private void showRefreshing() {
        refreshLayout.setRefreshing(true);
    }

    private void hideRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    private void showDeleteFailedToast() {
        if (getActivity() == null) {
            return;
        }
        MessageUtils.makeText(getActivity(), R.string.delete_recent_file_failed, Toast.LENGTH_SHORT).show();
    }

    private void showBatchDeleteFailedToast(int num) {
        if (getActivity() == null) {
            return;
        }
        MessageUtils.makeText(getActivity(), getString(R.string.batch_delete_reading_data_failed, num), Toast.LENGTH_SHORT).show();
    }

    private void showBatchTagFailedToast(int num) {
        if (getActivity() == null) {
            return;
        }
        MessageUtils.makeText(getActivity(), getString(R.string.batch_update_reading_data_tags_failed, num), Toast.LENGTH_SHORT).show();
    }

    private void showRenameFailedToast() {
        if (getActivity() == null) {
            return;
        }
        MessageUtils.makeText(getActivity(), R.string.rename_recent_file_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Registered as a field initializer because registerForActivityResult has to be called before
     * the fragment reaches the created state. Only an OK result with at least five items runs the
     * guide check, with insertData true.
     */
    private final ActivityResultLauncher<Intent> previewLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    if (readingDataList != null && readingDataList.size() >= 5) {
                        checkImportGuide(readingDataList.size(), true);
                    }
                }
            }
    );

    private void showImportFailedToast() {
        if (getActivity() == null) {
            return;
        }
        MessageUtils.makeText(getActivity(), R.string.file_import_failed_hint, Toast.LENGTH_SHORT).show();
    }

    private void showUrlImportFailedToast() {
        if (getActivity() == null) {
            return;
        }
        MessageUtils.makeText(requireActivity(), R.string.url_import_failed_hint, Toast.LENGTH_SHORT).show();
    }


    /**
     * Matches the register in onViewCreated, so events stop once the view and its adapter are
     * gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Releases the search widget singleton when the fragment itself is destroyed, not only its
     * view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SearchWidgetManager.getInstance().release();
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onOpenReadingDataEvent(ReadingListItemRequest openReadingDataEvent) {
        // The sticky event is removed first, so it is handled once and not delivered again on the
        // next registration.
        EventBus.getDefault().removeStickyEvent(openReadingDataEvent);
        openReadingDataWithRetry(openReadingDataEvent, 0);
    }

    /**
     * Polls every 300 ms while downloadViewModel is null. Calls with retryCount 0 to 5 schedule
     * another try, and the call with 6 gives up, so the item is dropped after about 1.8 s without
     * the view models.
     */
    private void openReadingDataWithRetry(ReadingListItemRequest event, int retryCount) {
        if (downloadViewModel == null) {
            if (retryCount > 5) {
                return;
            }

            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                openReadingDataWithRetry(event, retryCount + 1);
            }, 300);
            return;
        }

        openReadingData(event.reading, event.index, true);
    }

    /**
     * The document id is the URI path with a decoded prefix removed. An empty result, or one as
     * long as the path (nothing was removed), is ignored. A non-cancellable HUD covers the fetch.
     * When no reading is found, the original URI opens in H5Activity instead.
     */
    private void openDocumentUri(Uri uri) {
        if (uri == null || readingListViewModel == null) {
            return;
        }
        String docUri = uri.getPath();
        if (TextUtils.isEmpty(docUri)) {
            return;
        }
        String _id = docUri.replace(StringDecoder.decode(""), "");
        if (TextUtils.isEmpty(_id) || _id.length() == docUri.length()) {
            return;
        }

        KProgressHUD loadingHud = KProgressHUD.create(requireActivity())
                .setCancellable(false)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.loading_waiting))
                .show();

        readingListViewModel.fetchReading(_id, getViewLifecycleOwner(), (readingDataLoadUiState, runnable) -> {
            loadingHud.dismiss();
            if (readingDataLoadUiState.reading == null) {
                H5Activity.start(requireActivity(), uri.toString(), "");
                return;
            }
            openReadingData(readingDataLoadUiState.reading, readingDataLoadUiState.index, true);
        });
    }

    /**
     * Matches the event to a row by comparing taskId with _id; negative ids and unknown items are
     * ignored. The byte counts and progress are written into the list item itself. At 100 or more
     * with a file present, the file's path and size are stored and saved through updateBasicInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadProgressEvent(DownloadTask event) {
        if (event.taskId < 0 || readingDataList == null) {
            return;
        }

        int position = -1;
        ReadingData item = null;
        for (int i = 0; i < readingDataList.size(); i++) {
            ReadingData candidate = readingDataList.get(i);
            if (event.taskId == candidate._id) {
                position = i;
                item = candidate;
                break;
            }
        }
        if (item == null) {
            return;
        }

        item.totalBytes = event.totalSize;
        item.downloadBytes = event.downloadedBytes;
        item.downloadProgress = event.progress;



        if (item.downloadProgress >= 100 && event.file != null) {
            item.filePath = event.file.getAbsolutePath();
            item.fileSize = event.file.length();

            if (readingListViewModel != null) {
                ReadingDataPartialBasic partialBasic = new ReadingDataPartialBasic(
                        item._id,
                        item.title,
                        item.name,
                        item.authors,
                        item.shareId,
                        item.filePath,
                        item.fileSize);
                readingListViewModel.updateBasicInfo(partialBasic, position, true);
            }
        }

        // The item is passed as the change payload, so the adapter can do a partial rebind instead
        // of a full one.
        adapter.notifyItemChanged(position, item);
    }

    // 显示导入进度 HUD
    private void showImportProgress(String message) {
        // The HUD is reused across calls, so repeated upload-state updates only change its label.
        if (importHud == null) {
            importHud = KProgressHUD.create(requireActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }
        
        importHud.setLabel(message);
        importHud.show();
    }

    // 隐藏导入进度 HUD
    private void dismissImportProgress() {
        if (importHud == null) {
            return;
        }
        
        importHud.dismiss();
        importHud = null;
    }

    /**
     * The display name comes from a name column. If that is empty, a data column is used, with an
     * extension derived from a MIME column added. Any exception during the query is ignored and
     * leaves displayName as it was; an empty name ends with the import-failed toast.
     */
    @Override
    public void importFromUri(Uri uri, boolean external) {
        Context context = getContext();
        if (context instanceof ContextWrapper) {
            context = ((ContextWrapper) getContext()).getBaseContext();
        }

        if (context == null) {
            return;
        }

        String displayName = null;
        String fileExtension = null;
        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                int nameIndex = cursor.getColumnIndex(StringCipher.decode(""));
                int dataIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                int mimeTypeIndex = cursor.getColumnIndex(StringCipher.decode(""));
                if (cursor.moveToFirst()) {
                    displayName = cursor.getString(nameIndex);
                    if (StringUtils.isEmpty(displayName)) {
                        displayName = cursor.getString(dataIndex);
                        String suffix = FileNameUtils.getExtensionFromMimeType(cursor.getString(mimeTypeIndex));
                        if (!StringUtils.isEmpty(suffix)) {
                            displayName = displayName + StringDecoder.decode("") + suffix;
                        }
                    }
                }

                MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                // This extension comes from the resolver's MIME type for the URI itself, not from
                // the cursor columns.
                fileExtension = mimeTypeMap.getExtensionFromMimeType(context.getContentResolver().getType(uri));
            }
        } catch (Exception ignore) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (StringUtils.isEmpty(displayName)) {
            showImportFailedToast();
            return;
        }

        // A null extension is allowed through; a known one must equal one of three decoded
        // constants, or the unsupported-type toast is shown.
        if (fileExtension != null
                && !fileExtension.equals(StringCipher.decode(""))
                && !fileExtension.equals(StringDecoder.decode(""))
                && !fileExtension.equals(StringCipher.decode(""))) {
            ToastUtils.show(R.string.not_supports_preview_type_hint);
            return;
        }

        // A failure to open the stream is treated the same as getting a null stream: the
        // import-failed toast is shown.
        InputStream is = null;
        try {
            is = context.getContentResolver().openInputStream(uri);
        } catch (Exception ignore) {
        }

        if (is == null) {
            showImportFailedToast();
            return;
        }

        // Set only once the stream is open, so a rejected import does not suppress the next
        // refresh.
        skipReload = true;
        showImportProgress(getString(R.string.import_waiting));

        if (external) {
            AnalyticsHelper.getInstance().logExternalImport();
        } else {
            AnalyticsHelper.getInstance().logInAppImport();
        }

        String referPage = AppPreferences.getReferPage();


        // Adds quick-start task 2 once, since the stored collection is a set, and updates the
        // panel out of 4. Example: tasks {0, 1} plus 2 give 3 of 4, which shows as 75 percent.
        if (StringDecoder.decode("").equals(referPage) && AppPreferences.isNewUser()) {
            Set<Integer> quickStartSet = AppPreferences.getQuickStartTasks();
            if (!quickStartSet.contains(2)) {
                AppPreferences.addQuickStartTask(2);
                quickStartSet.add(2);
            }

            updateQuickStartProgress(quickStartSet.size(), 4);
        }

        // The opened stream goes to the view model together with the display name; the result
        // arrives as an import result state, which closes the HUD.
        readingListViewModel.importFile(displayName, is);
    }

    /**
     * App URLs are handled first. Other URLs are imported only when isHttpUrl accepts them;
     * anything else shows the URL-import failure toast.
     */
    public void handleUrl(String importUrl) {
        if (UriHelper.getInstance().handleAppUrl(importUrl)) {
            return;
        }

        if (isHttpUrl(importUrl)) {
            readingListViewModel.importUrl(importUrl);
        } else {
            showUrlImportFailedToast();
        }
    }

    /**
     * Rejects strings that fail URI parsing or have no host. The scheme is compared
     * case-insensitively against two decoded constants.
     */
    public static boolean isHttpUrl(String url) {
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return false;
        }

        if (uri.getHost() == null) {
            return false;
        }
        return uri.getScheme().equalsIgnoreCase(StringCipher.decode("")) ||
                uri.getScheme().equalsIgnoreCase(StringDecoder.decode(""));
    }

    @Override
    public void onRename(ReadingData item, int position) {
        showRenameDialog(item, position);
    }

    @Override
    public void onDelete(ReadingData item, int position) {
        confirmDelete(item, position);
    }

    /**
     * Starts a download with a last argument of 1; the download-state observer's retryCount 1
     * branch then shares the file rather than opening it.
     */
    @Override
    public void onMove(ReadingData item, int position) {
        downloadViewModel.startDownload(item, position, 1);
    }

    /**
     * Reuses the batch dialog with a one-element list, so showBatchTagDialog prefills that item's
     * existing tags.
     */
    @Override
    public void onTagEdit(ReadingData item, int position) {
        List<ReadingData> selectedDataList = Collections.singletonList(item);
        showBatchTagDialog(selectedDataList);
    }

    /**
     * When shown, the text is refreshed from the stored coupon reminder and the footer is measured
     * again, because the card changes the space left for the list.
     */
    public void setSpecialOfferVisible(boolean visibility) {
        if (specialOfferCard != null) {
            specialOfferCard.setVisibility(visibility ? View.VISIBLE : View.GONE);
            if (visibility) {
                specialOfferText.setText(UiUtils.getCouponReminder());

                specialOfferCard.setOnClickListener(view -> {
                    if (getActivity() instanceof MainActivity) {
                        AnalyticsHelper.getInstance().logSpecialOfferClick();
                        ((MainActivity) getActivity()).openSpecialOffer();
                    }
                });

                updateFooterVisibility();
            }
        }
    }

    /**
     * Hidden when no user is logged in. If the panel is visible and the progress is complete, it
     * shows the full bar, shows a toast once, fades out over 500 ms after 2 s, and then tells
     * MainActivity to stop its loading state. Otherwise visibility follows progress < maxProgress.
     * Percent uses integer division, so 1 of 3 gives 33.
     */
    public void updateQuickStartProgress(int progress, int maxProgress) {

        if (quickStartLayout == null) {
            return;
        }

        if (!membershipInfo.isLoggedIn()) {
            quickStartLayout.setVisibility(View.GONE);
            return;
        }

        boolean outVisibility = progress < maxProgress;

        // A complete progress that arrives while the panel is already hidden only keeps it hidden,
        // with no toast or fade.
        if (quickStartLayout.getVisibility() == View.VISIBLE) {
            if (!outVisibility) {
                quickStartProgress.setProgress(progress * 100 / maxProgress);
                quickStartText.setText(getString(R.string.quick_start_progress, progress, maxProgress));

                if (!quickStartDone) {
                    quickStartDone = true;
                    ToastUtils.show(R.string.guide_finish_toast);

                    AnalyticsHelper.getInstance().logQuickStartFinished();
                    // quickStartLayout is checked again inside both delayed callbacks because they
                    // can run after the view has changed.
                    quickStartLayout.postDelayed(() -> {
                        if (quickStartLayout == null) {
                            return;
                        }

                        quickStartLayout.animate()
                                .alpha(0f)
                                .setDuration(500)
                                .withEndAction(() -> {
                                    if (quickStartLayout == null) {
                                        return;
                                    }

                                    if (quickStartLayout.getVisibility() == View.VISIBLE) {
                                        quickStartLayout.setVisibility(View.GONE);
                                        if (getActivity() instanceof MainActivity) {
                                            ((MainActivity) getActivity()).setLoadingState(false);
                                        }
                                    }
                                })
                                .start();
                    }, 2000);
                }
                return;
            }
        }

        quickStartLayout.setVisibility(outVisibility ? View.VISIBLE : View.GONE);
        if (!outVisibility) {
            return;
        }

        // Showing an incomplete panel re-arms the finish toast for a later completion.
        quickStartDone = false;
        quickStartProgress.setProgress(progress * 100 / maxProgress);
        quickStartText.setText(getString(R.string.quick_start_progress, progress, maxProgress));
        quickStartLayout.setOnClickListener(view -> {
            AnalyticsHelper.getInstance().logQuickStartClick();
            QuickStartDialogFragment
                    .newInstance()
                    .setOnGuideListener(tag -> {
                        showGuideAtSearch(tag);
                    })
                    .show(getParentFragmentManager(), StringCipher.decode(""));
        });

    }

    /**
     * Posted so the search mask is laid out before the guide anchors to it. Clicking this step
     * moves on to the guide on the first recent file.
     */
    public void showGuideAtSearch(String tag) {
        if (searchMask == null) {
            return;
        }

        searchMask.post(() -> {
            GuideDialogFragment
                    .newInstance(tag, 2)
                    .setTargetView(searchMask)
                    .setOnGuideClickListener((clickedTag, relativeTAG) -> {
                        showGuideOnRecentFile(clickedTag);
                    })
                    .show(getParentFragmentManager(), StringDecoder.decode(""));
        });
    }

    public void showGuideOnRecentFile(String tag) {

        if (recentFilesList == null || adapter == null) {
            return;
        }

        // 列表尚未加载时，等数据到达后再显示引导
        if (adapter.getData().isEmpty()) {
            // Deferred until the next full-list state, which calls this method again with the
            // saved tag.
            pendingGuide = true;
            pendingGuideTag = tag;
            return;
        }

        // The first post waits for list layout so row 0 has a view. The second post, on that row,
        // waits for the row itself before the guide anchors to it. If row 0 is not laid out, no
        // guide is shown.
        recentFilesList.post(() -> {

            if (recentFilesList.getLayoutManager() == null) {
                return;
            }

            View targetView = recentFilesList.getLayoutManager().findViewByPosition(0);
            if (targetView == null) {
                return;
            }

            targetView.post(() -> {

                GuideDialogFragment
                        .newInstance(tag, 3)
                        .setTargetView(targetView)
                        .setOnGuideClickListener((clickedTag, relativeTAG) -> {
                            // The guide is marked finished for any clicked tag. Quick-start tasks
                            // 0 and 1 are added unless the tag equals one decoded constant, and
                            // coupons are loaded in every case.
                            AppPreferences.setGuideFinished();

                            if (!clickedTag.equals(StringCipher.decode(""))) {
                                AppPreferences.addQuickStartTask(0);
                                AppPreferences.addQuickStartTask(1);
                            }

                            couponViewModel.loadCoupon();

                            // One decoded tag ends the guide with a toast; any other tag goes on
                            // to simulate a tap on the first row.
                            if (StringDecoder.decode("").equals(clickedTag)) {
                                ToastUtils.show(R.string.guide_finish_toast);
                                return;
                            }

                            targetView.performClick();
                        })
                        .show(getParentFragmentManager(), StringCipher.decode(""));
            });
        });

    }

    /**
     * The adapter switches first, then the menu slides in with both batch buttons disabled until
     * something is selected.
     */
    public void enterSelectionMode() {
        if (adapter == null) {
            return;
        }
        
        adapter.enterSelectionMode();
        
        // 显示底部菜单，所有按钮保持禁用状态（置灰）
        animateBottomMenu(true);
    }

    /**
     * The menu slides out first, then the adapter leaves selection mode. The batch result branches
     * call this after every batch operation.
     */
    public void exitSelectionMode() {
        if (adapter == null) {
            return;
        }
        
        animateBottomMenu(false);
        adapter.exitSelectionMode();
    }

    public boolean isSelectionEnabled() {
        return adapter != null && adapter.isSelectionMode();
    }

    /**
     * A non-null tag switches to the folder-empty view and a null tag to the default one. This is
     * done before filtering so an empty result shows the matching view.
     */
    public void filterByTag(Tag tag) {
        if (readingListViewModel != null) {
            updateEmptyView(false, tag != null);
            readingListViewModel.filterByTag(tag);
        }
    }

    public void refreshList() {
        if (readingListViewModel != null) {
            readingListViewModel.refresh(false);
        }
    }

    private void animateBottomMenu(boolean show) {
        if (show) {
            bottomMenu.setVisibility(View.VISIBLE);
            setBatchButtonsEnabled(false);
            
            // The menu starts one full height below its place and slides to zero over 300 ms.
            // Hiding slides it down again and sets GONE only when the animation ends.
            bottomMenu.setTranslationY(bottomMenu.getHeight());
            bottomMenu.animate()
                    .translationY(0)
                    .setDuration(300)
                    .start();
        } else {
            bottomMenu.animate()
                    .translationY(bottomMenu.getHeight())
                    .setDuration(300)
                    .withEndAction(() -> bottomMenu.setVisibility(View.GONE))
                    .start();
        }
    }

    /**
     * The delete button's enabled state stands for both buttons, so a call that matches it does
     * nothing. Enabled uses the baseTextBodySecond color and disabled uses baseTextBodyThird; the
     * move icon is retinted in both cases.
     */
    private void setBatchButtonsEnabled(boolean enabled) {
        if (enabled == batchDeleteButton.isEnabled()) {
            return;
        }
        
        if (enabled) {
            // 启用按钮，使用正常颜色
            int iconColor = UiUtils.getAttrColor(requireActivity(), R.attr.baseTextBodySecond);
            batchDeleteButton.setColorFilter(iconColor);
            batchMoveButton.setTextColor(iconColor);
            Drawable drawableEnd = ContextCompat.getDrawable(requireActivity(), R.drawable.icon_batch_operation_move);
            if (drawableEnd != null) {
                DrawableCompat.setTint(DrawableCompat.wrap(drawableEnd), iconColor);
                batchMoveButton.setCompoundDrawablesWithIntrinsicBounds(drawableEnd, null, null, null);
            }
            batchDeleteButton.setEnabled(true);
            batchMoveButton.setEnabled(true);
        } else {
            // 禁用按钮，使用置灰颜色
            int iconColor = UiUtils.getAttrColor(requireActivity(), R.attr.baseTextBodyThird);
            batchDeleteButton.setColorFilter(iconColor);
            batchMoveButton.setTextColor(iconColor);
            Drawable drawableEnd = ContextCompat.getDrawable(requireActivity(), R.drawable.icon_batch_operation_move);
            if (drawableEnd != null) {
                DrawableCompat.setTint(DrawableCompat.wrap(drawableEnd), iconColor);
                batchMoveButton.setCompoundDrawablesWithIntrinsicBounds(drawableEnd, null, null, null);
            }
            batchDeleteButton.setEnabled(false);
            batchMoveButton.setEnabled(false);
        }
    }

    /**
     * An empty selection opens no dialog. On confirm, the blocking HUD is shown before the
     * request, and the batch-delete result branch dismisses it.
     */
    private void confirmBatchDelete(List<ReadingData> readingDataList) {
        if (readingDataList.isEmpty()) {
            return;
        }

        AlertDialogFragment.createFull(
                        getString(R.string.confirm_delete),
                        getString(R.string.confirm_batch_delete_reading_data_content, readingDataList.size()),
                        true, true,
                        getString(R.string.delete), getString(R.string.cancel), R.color.error_color, -1)
                .setOnConfirmListener(() -> {
                    if (readingListViewModel != null) {
                        showLoadingHud();
                        readingListViewModel.batchDeleteReadingData(readingDataList);
                    }
                })
                .show(getParentFragmentManager(), StringCipher.decode(""));
    }

    private void showBatchTagDialog(List<ReadingData> readingDataList) {
        if (readingDataList.isEmpty()) {
            return;
        }

        // 单个文件时预选它已有的分类
        ArrayList<CategoryNode> selectedNodes = null;
        // With several items, selectedNodes stays null, so the dialog opens with nothing
        // preselected.
        if (readingDataList.size() == 1) {
            ReadingData readingData = readingDataList.get(0);
            if (readingData.tags != null && !readingData.tags.isEmpty()) {
                selectedNodes = new ArrayList<>();
                for (Tag tag : readingData.tags) {
                    CategoryNode node = new CategoryNode();
                    node.type = tag.type;
                    node.name = tag.name;
                    selectedNodes.add(node);
                }
            }
        }

        // The chosen tags are applied to every item in the list given. The batch-tag result branch
        // closes the HUD and leaves selection mode.
        CategoriesSelectDialogFragment.newInstance(selectedNodes)
                .setListener(tags -> {
                    if (readingListViewModel != null) {
                        showLoadingHud();
                        readingListViewModel.batchUpdateTags(readingDataList, tags);
                    }
                })
                .show(getParentFragmentManager(), StringCipher.decode(""));
    }

    /**
     * Uses the same base-context rule as the download HUD. The HUD cannot be cancelled, so it
     * stays up until a batch result dismisses it.
     */
    private void showLoadingHud() {
        Context context = getContext();
        if (context instanceof ContextWrapper) {
            context = ((ContextWrapper) getContext()).getBaseContext();
        }
        if (context == null) {
            return;
        }

        if (tagHud == null) {
            tagHud = KProgressHUD.create(context)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(getString(R.string.loading_waiting))
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }
        tagHud.show();
    }

    private void dismissLoadingHud() {
        if (tagHud != null) {
            tagHud.dismiss();
            tagHud = null;
        }
    }

    /**
     * Called by the coupon dialog through setUpgradeListener; it opens the special offer only when
     * the host is MainActivity.
     */
    @Override
    public void onShowUpgradeEdition() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).openSpecialOffer();
        }
    }
}
