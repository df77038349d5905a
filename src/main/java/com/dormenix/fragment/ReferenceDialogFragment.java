/*
 * Shows a dialog that looks up a citation's text on the server and displays the matching
 * reference's title and abstract, with optional server translations underneath. The user can add
 * the reference to the reading list or open it. newInstance packs the strings into the fragment
 * arguments, and setupContent reads them back and wires the views. With no citation text,
 * setupContent shows a missing-link message (reporting it when the host implements IFeedBack);
 * otherwise it starts an RxJava request whose result reaches onReferenceLoaded on the main thread.
 * onViewCreated attaches two view models, one reporting the outcome of adding to the reading list
 * and one driving a progress HUD through download states. Both paths share the referenceModel and
 * readingData fields, and every subscription goes into one CompositeDisposable that onDestroy
 * clears.
 */
package com.dormenix.fragment;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.api.client.util.DateTime;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.dormenix.App;
import com.dormenix.R;
import com.dormenix.aichat.TextDecoder;
import com.dormenix.api.ApiClient;
import com.dormenix.database.AppDatabase;
import com.dormenix.database.converters.AuthorsConverter;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.database.readinglist.ReadingDataPartialBasic;
import com.dormenix.database.readinglist.ReadingDataPartialReadState;
import com.dormenix.model.api.BaseResp;
import com.dormenix.model.api.JoinActivityRequestBody;
import com.dormenix.model.api.ReferenceModel;
import com.dormenix.model.api.ResourceModel;
import com.dormenix.model.api.TranslateRequestBodyV2;
import com.dormenix.model.api.TranslateResponse;
import com.dormenix.pdf2html.ReadUtils;
import com.dormenix.readinglist.ReadingDataDownloadUiState;
import com.dormenix.readinglist.ReadingListDownloadViewModel;
import com.dormenix.readinglist.ReadingListUiState;
import com.dormenix.readinglist.ReadingListViewModel;
import com.dormenix.report.ReportDialogLauncher;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.utilities.AppPrefs;
import com.dormenix.utilities.EventTracker;
import com.dormenix.utilities.StringHelper;
import com.dormenix.utilities.ToastUtils;
import com.dormenix.utilities.Toaster;
import com.dormenix.utilities.TranslationCache;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

import decoder.StringDecoder;

/**
 * The views bound in setupContent and the referenceModel/readingData pair hold the dialog state;
 * the network callback, the click handlers and both view-model observers all read and update that
 * pair.
 */
public class ReferenceDialogFragment extends Hilt_ReferenceDialogFragment {
    public static final String TAG = JoinActivityRequestBody.decode("");
    private static final String KEY_TEXT = TextDecoder.decode("");
    private static final String KEY_TYPE = JoinActivityRequestBody.decode("");
    private static final String KEY_SOURCE = TextDecoder.decode("");
    private static final String KEY_ID = JoinActivityRequestBody.decode("");
    private static final String KEY_CATEGORY = TextDecoder.decode("");
    private static final float DIM_AMOUNT = 0.2F;

    /**
     * Builds the dialog and shows it on the activity's support fragment manager, with a fallback
     * title when no citation text is given. The show call is wrapped because committing a fragment
     * transaction after the activity has saved its state throws IllegalStateException, which would
     * otherwise crash the caller.
     */
    public static  void show(AppCompatActivity activity, String text, String link, String category) {
        // Empty or null text gets a default title from ReportDialogLauncher; non-empty text leaves
        // the title as an empty string.
        String title = TextUtils.isEmpty(text) ? ReportDialogLauncher.getDefaultTitle(activity) : "";
        ReferenceDialogFragment dialog = ReferenceDialogFragment.newInstance(text, link, title,category);
        try {
            dialog.show(activity.getSupportFragmentManager(), JoinActivityRequestBody.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the four strings as separate argument entries so they survive fragment recreation;
     * the show helper passes the link here as the path argument.
     */
    public static ReferenceDialogFragment newInstance(String citeText, String path, String title, String category) {
        Bundle args = new Bundle();
        if (citeText != null) {
            // The replacement runs only on non-null text, because calling replace on null would
            // throw; it rewrites every occurrence, not just the first.
            citeText = citeText.replace(TextDecoder.decode(""), JoinActivityRequestBody.decode(""));
        }
        args.putString(TextDecoder.decode(""), citeText);
        args.putString(JoinActivityRequestBody.decode(""), path);
        args.putString(TextDecoder.decode(""), title);
        args.putString(JoinActivityRequestBody.decode(""), category);
        ReferenceDialogFragment fragment = new ReferenceDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_cite_layout;
    }

    @Override
    protected String getTitle() {
        return App.getAppContext().getString(R.string.reference_title);
    }

    private TextView emptyPlaceView;
    private ProgressBar loadingBar;
    private LinearLayout referenceContainer;
    private LinearLayout titleContainer;
    private TextView citeTextView;
    private TextView abstractTextView;
    private TextView abstractTranslatedView;
    private TextView titleView;
    private TextView titleTranslatedView;
    private RelativeLayout addReadContainer;
    private FrameLayout addReadButton;
    private FrameLayout openNowLayout;
    private TextView addReadTextView;
    private ReferenceModel referenceModel;
    private String citeText;
    private String sourceName;
    private String sourceLink;
    private ReadingListViewModel readingListViewModel;
    private ReadingListDownloadViewModel readingDownloadViewModel;
    private ReadingData readingData;
    private KProgressHUD progressHud;
    protected final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Called with the inflated dialog view. Missing arguments leave citeText null, which takes the
     * empty-citation branch below, so no request is sent.
     */
    @Override
    protected void setupContent(View view) {
        if (getArguments() != null) {
            citeText = getArguments().getString(TextDecoder.decode(""));
            sourceName = getArguments().getString(JoinActivityRequestBody.decode(""));
            sourceLink = getArguments().getString(TextDecoder.decode(""));
        }

        if (ReportDialogLauncher.isReportEnabled()) {
            // Reporting passes the current referenceModel, which is still null if the title is
            // tapped before the lookup finishes.
            view.findViewById(R.id.common_title).setOnClickListener(v -> ReportDialogLauncher.launchReport(requireActivity(), referenceModel));
        }

        emptyPlaceView = view.findViewById(R.id.empty_place);
        openNowLayout = view.findViewById(R.id.open_now);
        // The open action needs a saved entry. readingData is set when the lookup finds a saved
        // entry with the same title, when adding succeeds, or when a download completes.
        openNowLayout.setOnClickListener(v -> {
            if (getActivity() == null || readingData == null || readingDownloadViewModel == null) {
                Toaster.showToastById(R.string.internal_error);
                return;
            }
            // Example: filePath is empty and link is set, so the first branch starts a download.
            // With an existing local file the preview opens at once. If neither a file nor any
            // cloud field is present, the preview is still attempted, and openReadingPreview
            // decides what happens.
            boolean noLocalFile = StringHelper.isNullOrEmptyLength(readingData.filePath) || !new File(readingData.filePath).exists();
            boolean hasCloudResource = !StringHelper.isNullOrEmptyLength(readingData.blobUploadId) || !StringHelper.isNullOrEmptyLength(readingData.shareId) || !StringHelper.isNullOrEmptyLength(readingData.link);

            if (noLocalFile && hasCloudResource) {
                //start download
                readingDownloadViewModel.startDownload(readingData, -1, 0);
                return;
            }
            openReadingPreview();
        });

        loadingBar = view.findViewById(R.id.reference_loading);
        referenceContainer = view.findViewById(R.id.reference_container);

        addReadContainer = view.findViewById(R.id.rl_add_read);
        addReadButton = view.findViewById(R.id.add_read);
        addReadTextView = view.findViewById(R.id.tv_add_read);
        // The tap is tracked before the add starts; the success or failure arrives later through
        // the reading-list observer.
        addReadButton.setOnClickListener(v -> {
            EventTracker.getInstance().trackAddRead();
            addToReadingList();
        });
        titleContainer = view.findViewById(R.id.articleTitleContainer);
        titleView = view.findViewById(R.id.articleTitle);
        abstractTranslatedView = view.findViewById(R.id.abstractTextTranslated);
        titleTranslatedView = view.findViewById(R.id.articleTitleTranslated);
        View empty = view.findViewById(R.id.top_background_place);
        // Tapping the area above the card or the root view closes the dialog; the state-loss
        // variant avoids the exception a normal dismiss would throw after the state is saved.
        empty.setOnClickListener(v -> dismissAllowingStateLoss());
        abstractTextView = view.findViewById(R.id.abstractText);
        view.setOnClickListener(v -> dismissAllowingStateLoss());
        citeTextView = view.findViewById(R.id.cite_text);
        citeTextView.setOnClickListener(v -> {
            // Integer.MAX_VALUE marks the expanded state, so each tap toggles between seven
            // visible lines and unlimited lines.
            if (citeTextView.getMaxLines() == Integer.MAX_VALUE) {
                citeTextView.setMaxLines(7);
            } else {
                citeTextView.setMaxLines(Integer.MAX_VALUE);
            }
        });
        citeTextView.setText(citeText);
        // Without citation text nothing is requested: the divider and spinner are hidden and a
        // missing-link message replaces the text.
        if (TextUtils.isEmpty(citeText)) {
            view.findViewById(R.id.divide_line).setVisibility(View.GONE);
            loadingBar.setVisibility(View.GONE);
            citeTextView.setText(R.string.miss_link);
            citeTextView.setPadding(0, 0, 0, ToastUtils.dpToPx(12));
            FragmentActivity activity = requireActivity();
            // Only a host activity implementing IFeedBack supplies the reading data and source
            // code needed for the missing-link report.
            if (activity instanceof  IFeedBack) {
                IFeedBack iFeedBackActivity = (IFeedBack) activity;
                ReadingData data = iFeedBackActivity.getReadingData();
                int source = iFeedBackActivity.getFeedbackSource();
                ReportDialogLauncher.reportMissingLink(data, sourceLink, sourceName, source);
            }
        } else {
            // The lookup sends one parameter, the citation text, under a decoded key.
            HashMap<String, String> params = new HashMap<>();
            params.put(JoinActivityRequestBody.decode(""), citeText);

            Disposable disposable = ApiClient.getInstance().getApiServer().getReferenceModel(params)
                    .subscribeOn(Schedulers.io())
                    .map(baseResp -> {
                        ReferenceModel model = baseResp.data;
                        if (model == null) {
                            return null;
                        }
                        // The defaults guarantee a non-null resources list for the loop in
                        // addToReadingList and a non-null title for the title lookup and later
                        // checks.
                        if (model.resources == null) {
                            model.resources = new ArrayList<>();
                        }
                        if (model.title == null) {
                            model.title = "";
                        }

                        // check if already saved before
                        readingData = AppDatabase.Companion.getInstance().readingDataDao().getReadingDataByTitle(model.title);
                        // The added flag decides later whether the add button or the open button
                        // is shown.
                        model.added = readingData != null;
                        return model;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onReferenceLoaded, e -> {
                        onReferenceLoaded(null);
                        e.printStackTrace();
                    });
            // Adding the subscription to disposables lets onDestroy drop the request if the dialog
            // closes first.
            disposables.add(disposable);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // ViewModelProvider(this) scopes both view models to this fragment, so they are recreated
        // with a new instance of it.
        readingListViewModel = new ViewModelProvider(this).get(ReadingListViewModel.class);

        readingListViewModel.getUiState().observe(getViewLifecycleOwner(), new Observer<ReadingListUiState>() {
            @Override
            public void onChanged(ReadingListUiState uiState) {
                // Only states whose filter matches the decoded constant concern this dialog.
                // isDisabled counts as success and anything else as failure.
                if(JoinActivityRequestBody.decode("").equals(uiState.filter)) {
                    if (uiState.isDisabled) {
                        // On success the first selected reading becomes the saved entry used by
                        // the open button, so selectedReadings must contain at least one item
                        // here. Example: after a successful add, added becomes true and
                        // updateAddReadState swaps in the open button.
                        readingData = uiState.selectedReadings.get(0);
                        Toaster.showToastById(R.string.add_successfully);
                        if (referenceModel != null) {
                            referenceModel.added = true;
                            updateAddReadState();
                        }
                    } else {
                        showAddFailed();
                    }
                }
            }
        });

        readingDownloadViewModel = new ViewModelProvider(this).get(ReadingListDownloadViewModel.class);

        // download progress of the reading data to open
        readingDownloadViewModel.getDownloadState().observe(getViewLifecycleOwner(), new Observer<ReadingDataDownloadUiState>() {
            @Override
            public void onChanged(ReadingDataDownloadUiState uiState) {
                // An Activity is a ContextWrapper, so the HUD is built on its base context; a
                // detached fragment has no context and ignores the update.
                Context context = getContext();
                if (context instanceof ContextWrapper) {
                    context = ((ContextWrapper) getContext()).getBaseContext();
                }
                if (context == null) {
                    return;
                }
                switch (uiState.state) {
                    // The HUD is created only once and reused across states; cancelling it by the
                    // user aborts the download through the view model.
                    case 0:
                        // waiting
                        if (progressHud == null) {
                            progressHud = KProgressHUD.create(context)
                                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                    .setLabel(getString(R.string.loading_waiting))
                                    .setMaxProgress(0);
                            progressHud.setCancellable(dialog -> {
                                if (readingDownloadViewModel != null) {
                                    readingDownloadViewModel.cancelDownload();
                                }
                            });
                        }
                        progressHud.show();
                        break;
                    // An existing HUD switches to a ring whose progress runs from 0 to 100; if no
                    // waiting state built a HUD first, nothing is shown.
                    case 1:
                        // downloading
                        if (progressHud != null) {
                            progressHud
                                    .setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE)
                                    .setLabel(getString(R.string.downloading))
                                    .setMaxProgress(100);
                        }
                        break;
                    case 2:
                        // progress
                        if (progressHud != null) {
                            // uiState.progress is shown on the 0 to 100 scale set in state 1.
                            progressHud.setProgress(uiState.progress);
                        }
                        break;
                    case 3:
                        // Nulling the HUD makes the next waiting state build a fresh one instead
                        // of reusing a dismissed dialog.
                        if (progressHud != null) {
                            progressHud.dismiss();
                            progressHud = null;
                        }
                        break;
                    case 4:
                        // downloaded
                        ReadingData readingData = uiState.data;
                        if (getActivity() != null) {
                            ReferenceDialogFragment.this.readingData = readingData;
                            // For a local-only download the new file path and basic fields are
                            // written back through the view model so the stored entry points at
                            // the file.
                            if (uiState.isLocalOnly) {
                                ReadingDataPartialBasic partialBasic = new ReadingDataPartialBasic(
                                        readingData._id, readingData.title, readingData.name, readingData.authors, readingData.shareId, readingData.filePath, readingData.fileSize);
                                readingListViewModel.updateBasicInfo(partialBasic, -1, true);
                            }
                            // The preview is started before the HUD is dismissed, so the HUD stays
                            // up until the launch call returns.
                            openReadingPreview();
                            if (progressHud != null) {
                                progressHud.dismiss();
                                progressHud = null;
                            }
                        }
                        break;
                    case 5:
                        // already available, open it
                        if (getActivity() != null) {
                            openReadingPreview();
                            if (progressHud != null) {
                                progressHud.dismiss();
                                progressHud = null;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    interface TranslateComponent {
        String TITLE = StringDecoder.decode("");
        String ABSTRACT = AuthorsConverter.decode("");
    }

    /***
     * Translates the text on the server and shows it under the title or the abstract.
     */
    private void translateAndShow(String component, String text , String category) {
        // Returns early for empty text or when translation is turned off in the reader settings.
        if (TextUtils.isEmpty(text) || !ReadUtils.get().enableTranslate(App.getAppContext())) {
            return;
        }

        // The request needs a token from the arguments; with none, nothing is translated and the
        // translated views stay hidden.
        String token = getArguments().getString(TextDecoder.decode(""), "");
        if (TextUtils.isEmpty(token)) {
            return;
        }

        // The observable emits at most one string, either from the cache or from the server, and
        // then completes.
        Disposable disposable = Observable.<String>create(emitter -> {
            String target = ReadUtils.get().getTranslateTargetLanguage(getContext());
            //cache
            String finalStr = String.format(TextDecoder.decode(""), target, text);
            String cacheKey = AndroidUtils.md5Hex(finalStr);
            String cacheTranslation = TranslationCache.getInstance().getCachedTranslation(cacheKey);
            // An empty cached value counts as a miss and falls through to the server.
            if (!TextUtils.isEmpty(cacheTranslation)) {
                emitter.onNext(cacheTranslation);
                emitter.onComplete();
                return;
            }

            TranslateRequestBodyV2 paramsV2 =  new TranslateRequestBodyV2();
            paramsV2.target = target;
            paramsV2.category = category;
            paramsV2.text.add(text);
            // execute() is a blocking call, allowed because this body runs on the io scheduler. An
            // IOException thrown here reaches the error consumer, which only prints it.
            Response<BaseResp<TranslateResponse>> response = ApiClient.getInstance().getApiServer().translateTextV2(token, paramsV2).execute();
            // Each level of the response is checked for null, and the list must have a first
            // element before it is read.
            if (response.isSuccessful() && null != response.body() && response.body().data != null
                    && response.body().data.translation != null
                    && !response.body().data.translation.isEmpty()
                    && response.body().data.translation.get(0) != null) {
                String translation = response.body().data.translation.get(0);
                // An empty translation is not cached but is still emitted, which shows an empty
                // translated view.
                if (!TextUtils.isEmpty(translation)) {
                    //cache
                    TranslationCache.getInstance().cacheTranslation(cacheKey, translation);
                }
                emitter.onNext(translation);
            }
            // A failed or empty response completes without emitting, so neither view is changed.
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(content -> {
                    // The component tag picks the target view; an unknown tag emits but changes
                    // nothing.
                    if (TextDecoder.decode("").equals(component)) {
                        titleTranslatedView.setText(Html.fromHtml(content));
                        titleTranslatedView.setVisibility(View.VISIBLE);
                    } else if (JoinActivityRequestBody.decode("").equals(component)) {
                        abstractTranslatedView.setText(Html.fromHtml(content));
                        abstractTranslatedView.setVisibility(View.VISIBLE);
                    }
                }, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    /**
     * Builds a reading-list entry from the loaded reference. A missing model or resource list
     * shows the failure state, and an already-added reference is left alone.
     */
    private void addToReadingList() {
        if (referenceModel == null || referenceModel.resources == null) {
            showAddFailed();
            return;
        }

        if (referenceModel.added) {
            return;
        }

        ReadingData data = new ReadingData();
        data.type = TextDecoder.decode("");
        data.url = referenceModel.url;
        // The empty file path means a later open finds no local file and downloads from the link
        // or share id set below.
        data.filePath = "";
        data.modifyTime = System.currentTimeMillis();
        data.readAt = new DateTime(System.currentTimeMillis());
        data.title = referenceModel.title;

        String shareId = null;
        String pdfLink = null;
        String firstLink = null;
        // Example: resources r1 (other type, link L1) and r2 (matching type, link L2) give the
        // link L2. With no type match, the link is L1 through the fallback. If r2 carries a
        // share_id, its share id and link win and the loop stops.
        for (ResourceModel resource : referenceModel.resources) {
            if (StringHelper.isNullOrEmptyLength(pdfLink) && JoinActivityRequestBody.decode("").equals(resource.type)) {
                pdfLink = resource.link;
            }
            if (StringHelper.isNullOrEmptyLength(firstLink)) {
                firstLink = resource.link;
            }
            if (!StringHelper.isNullOrEmptyLength(resource.share_id)) {
                shareId = resource.share_id;
                pdfLink = resource.link;
                // a shared resource keeps its own link, without falling back to the first one
                firstLink = null;
                break;
            }
        }
        // When the shared resource's link is empty, firstLink was cleared above, so no link is
        // stored and the share id alone identifies the file.
        if (StringHelper.isNullOrEmptyLength(pdfLink) && !StringHelper.isNullOrEmptyLength(firstLink)) {
            pdfLink = firstLink;
        }

        if (!StringHelper.isNullOrEmptyLength(shareId)) {
            data.shareId = shareId;
        }
        if (!StringHelper.isNullOrEmptyLength(pdfLink)) {
            data.link = pdfLink;
        }

        data.authors = referenceModel.authors;
        // The whole reference is kept as JSON in meta alongside the copied fields.
        data.meta = new Gson().toJson(referenceModel);
        data.purge();

        // The result comes back through the uiState observer registered in onViewCreated.
        readingListViewModel.addReadingData(data, false);
    }

    /**
     * Switches between the add button and the open button from the added flag. The placeholder
     * abstract is reapplied at the end because its highlight color depends on the same flag.
     */
    private void updateAddReadState() {
        if (referenceModel == null || getContext() == null) {
            return;
        }

        if (Boolean.TRUE.equals(referenceModel.added)) {
            addReadButton.setVisibility(View.GONE);
            openNowLayout.setVisibility(View.VISIBLE);
        } else {
            addReadButton.setVisibility(View.VISIBLE);
            openNowLayout.setVisibility(View.GONE);
            // show the add guide once, after a short delay
            addReadButton.postDelayed(() -> {
                if (getContext() == null) {
                    return;
                }
                if (AppPrefs.shouldShowAddReferenceGuide()) {
                    try {
                        AddReferenceGuideDialogFragment.Companion.newInstance()
                                .setAnchor(addReadContainer)
                                .setListener(this::addToReadingList)
                                .show(getParentFragmentManager(), TextDecoder.decode(""));
                        AppPrefs.markAddReferenceGuideShown();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 200);
        }
        setPlaceholderAbstract();
    }

    /**
     * Shows the failure on the button for two seconds with clicks disabled, then restores the
     * normal add appearance and clicking.
     */
    private void showAddFailed() {
        if (getContext() == null) {
            return;
        }
        Toaster.showToastById(R.string.please_try_again_later);
        addReadButton.setClickable(false);
        addReadButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_read_now_background_secondary));

        Drawable failedIcon = ContextCompat.getDrawable(requireActivity(), R.drawable.icon_add_read_failed);
        addReadTextView.setCompoundDrawablesWithIntrinsicBounds(failedIcon, null, null, null);
        addReadTextView.setText(getString(R.string.failed));

        // A Handler with no looper argument posts to the calling thread's looper; the callers here
        // run on the main thread. The runnable checks the fragment is still attached before
        // touching the views.
        new Handler().postDelayed(() -> {
            if (getContext() == null || getActivity() == null) {
                return;
            }
            addReadButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_add_to_read_normal));
            Drawable addIcon = ContextCompat.getDrawable(requireActivity(), R.drawable.icon_add_read);
            addReadTextView.setCompoundDrawablesWithIntrinsicBounds(addIcon, null, null, null);
            addReadTextView.setText(getString(R.string.add_to_read_list));
            addReadButton.setClickable(true);
        }, 2000);
    }

    /**
     * Runs on the main thread with the loaded model or null. A null model or an empty title shows
     * the not-found message and hides the reference card.
     */
    private void onReferenceLoaded(ReferenceModel model) {
        if (getContext() == null) {
            return;
        }
        assert Looper.myLooper() == Looper.getMainLooper();

        this.referenceModel = model;
        loadingBar.setVisibility(View.GONE);
        if (model == null || TextUtils.isEmpty(model.title)) {
            referenceContainer.setVisibility(View.GONE);
            emptyPlaceView.setText(R.string.data_not_found);
            emptyPlaceView.setVisibility(View.VISIBLE);
            return;
        }
        referenceContainer.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(model.title)) {
            titleView.setText(Html.fromHtml(model.title));
            titleContainer.setVisibility(View.VISIBLE);
        }
        // The title translation starts right after the original title is set and fills its view
        // when it arrives.
        translateAndShow(JoinActivityRequestBody.decode(""), model.title,TextDecoder.decode(""));
        // An empty abstract gets the highlighted placeholder instead of a translation request.
        if (TextUtils.isEmpty(model._abstract)) {
            setPlaceholderAbstract();
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            abstractTextView.setText(Html.fromHtml(model._abstract));
            translateAndShow(JoinActivityRequestBody.decode(""), model._abstract,TextDecoder.decode(""));
        }
        // Runs last, so the button choice and placeholder color use the model stored at the start
        // of this method.
        updateAddReadState();
    }

    /**
     * Shows a placeholder only when the abstract is empty. The placeholder's keyword is bold and
     * colored: a theme text color once added, otherwise the primary color.
     */
    private void setPlaceholderAbstract() {
        if (referenceModel != null && TextUtils.isEmpty(referenceModel._abstract)) {
            String keyword = App.getAppContext().getString(R.string.miss_abstract_placeholder_keyword);
            String placeholder = App.getAppContext().getString(R.string.miss_abstract_placeholder);
            SpannableString missText = new SpannableString(placeholder);
            int start = placeholder.indexOf(keyword);
            int color;
            if (referenceModel.added) {
                color = AndroidUtils.resolveThemeColor(requireActivity(), R.attr.baseTextBodyThird);
            } else {
                color = ContextCompat.getColor(App.getAppContext(), R.color.primary_color);
            }
            // If the keyword is not found in the placeholder, indexOf gives -1 and the text is
            // shown without spans.
            if (start > -1) {
                missText.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                missText.setSpan(new StyleSpan(Typeface.BOLD), start, start + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            abstractTextView.setText(missText);
        }
    }

    /**
     * Does nothing without a saved entry. Otherwise it updates the read state through the view
     * model before starting the preview.
     */
    private void openReadingPreview() {
        if (readingData == null) {
            return;
        }
        ReadingDataPartialReadState partialReadState = new ReadingDataPartialReadState(this.readingData._id, this.readingData.readState);
        // update the read state before opening
        if (!JoinActivityRequestBody.decode("").equals(readingData.readState)) {
            partialReadState.readState = TextDecoder.decode("");
        } else {
            partialReadState.readState = JoinActivityRequestBody.decode("");
        }
        readingListViewModel.updateReadState(partialReadState,-1);

        // Only types the entry reports as previewable start the preview activity; others get a
        // hint toast.
        if (readingData.isSupportsPreviewType()) {
            requireActivity().startActivity(readingData.makeReadingDataPreviewIntent(requireActivity()));
            return;
        }
        Toaster.showToastById(R.string.not_supports_preview_type_hint);
    }

    /**
     * clear() disposes the pending lookup and translations, so late results never touch views of a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    /**
     * A host activity implements this so a missing-link report can include its reading data and a
     * source code.
     */
    public static interface IFeedBack {
        ReadingData getReadingData();
        int getFeedbackSource();
    }

}
