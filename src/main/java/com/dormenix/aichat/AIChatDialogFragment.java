/*
 * Hosts a full-screen chat dialog about one reading document, showing a scrolling message list, an
 * input bar, optional reference and quota banners, and a list of suggested questions. The factory
 * methods store the reading's ids, VIP flag, text and contexts in the fragment arguments, and
 * every later lookup reads them back from there. On view creation the views are bound, the quota
 * and chat view models are observed, and history, quota and recommendations are requested
 * together. The chat view model pushes typed session results that are routed to history,
 * recommendation, stream and delete handlers, which mutate the shared message list and notify the
 * adapter. Sending waits until both history and recommendations have arrived, and it is blocked
 * when the document is too large or the quota is spent.
 */
package com.dormenix.aichat;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.dormenix.App;
import com.dormenix.R;
import com.dormenix.common.DismissListener;
import com.dormenix.common.ReadyCallback;
import com.dormenix.database.category.ReadingDataCategory;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.fragment.CommonDialog;
import com.dormenix.guide.NewGuideDownloadPCDialogFragment;
import com.dormenix.model.ShowUpgradeEditionListener;
import com.dormenix.model.api.AIChatContext;
import com.dormenix.model.api.AIChatModel;
import com.dormenix.model.api.AIChatRecommendationResponse;
import com.dormenix.model.api.QuotaResponse;
import com.dormenix.model.api.ReadingSyncRequestBody;
import com.dormenix.account.AccountViewModel;
import com.dormenix.report.ReportHelper;
import com.dormenix.utilities.AppConfigHelper;
import com.dormenix.utilities.EventLogger;
import com.dormenix.utilities.ThemeUtils;
import com.dormenix.utilities.GuideTracker;
import com.dormenix.utilities.ToastHelper;
import com.dormenix.utilities.latex.LatexPlugin;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.tables.TablePlugin;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AIChatDialogFragment extends Hilt_AIChatDialogFragment implements AIChatActionListener {
    /**
     * Shared renderer for every chat bubble. It is built lazily by getMarkwon and set back to null
     * in onDestroy, so the next dialog builds a fresh instance.
     */
    private static Markwon markwon;
    private static final String FIRST_SYNC_TEXT = ReadingSyncRequestBody.lc("");
    private static final String FIRST_CATEGORY_TEXT = ReadingDataCategory.lc("");
    private static final String SECOND_SYNC_TEXT = ReadingSyncRequestBody.lc("");
    private static final String SECOND_CATEGORY_TEXT = ReadingDataCategory.lc("");
    private static final String THIRD_SYNC_TEXT = ReadingSyncRequestBody.lc("");
    private static final String THIRD_CATEGORY_TEXT = ReadingDataCategory.lc("");
    private static final String FOURTH_SYNC_TEXT = ReadingSyncRequestBody.lc("");
    private static final String FOURTH_CATEGORY_TEXT = ReadingDataCategory.lc("");
    /**
     * Static and overwritten from the theme on each initViews, so it always holds the colour of
     * the most recently created dialog.
     */
    static int baseBackgroundColor = 0;
    private AccountViewModel quotaViewModel;
    private AIChatViewModel chatViewModel;
    private KProgressHUD progressHud;
    RecyclerView chatRecycler;
    private ChatAdapter chatAdapter;
    /**
     * The same list instance is handed to ChatAdapter, so every add, set, remove or clear here
     * must be followed by the matching notify call, or the adapter's positions drift from the
     * data.
     */
    private List<AIChatModel> messages = new ArrayList<>();
    /**
     * Filled from the recommendation response and shown through SuggestQuestionAdapter. It is kept
     * across history reloads and cleared only when a new recommendation list arrives.
     */
    private List<QuestionModel> questions = new ArrayList<>();
    private ImageView skipButton;
    private ImageView clearHistoryButton;
    private ImageView refDeleteButton;
    private LinearLayout loadingContainer;
    private LinearLayout initFailureContainer;
    private LinearLayout suggestContainer;
    private LinearLayout inputContainer;
    private TextView quotaDepletedText;
    private ConstraintLayout refContainer;
    private TextView refText;
    private TextView thinkButton;
    private ImageView sendButton;
    private AppCompatEditText inputEditText;
    private RecyclerView recommendList;
    /**
     * Becomes true either when the quota observer sees used at or above a positive total, or when
     * a stream result reports exhaustion. Nothing in this class resets it, so input stays disabled
     * for the rest of the dialog's life.
     */
    private boolean quotaDepleted = false;
    /**
     * The message chosen with the reference menu item. Its msg_id is sent as the refer id with the
     * next message, and it is cleared once that send is made.
     */
    private AIChatModel referenceModel;
    private boolean historyLoaded = false;
    private boolean lastIsVip = false;
    private boolean recommendRequested = false;
    private boolean lastIsEmptyResult = false;
    /**
     * Set only once both historyLoaded and recommendRequested are true. whenReady polls this flag
     * before any automatic first message is sent.
     */
    private boolean readyFlag = false;
    /**
     * True from the moment a send starts, or while the last history message has no finish_reason,
     * until a stream result ends it. While it is true, deletions are ignored and the clear button
     * is tinted dimmer.
     */
    private boolean generating = false;
    /**
     * Set in onDestroy so that LiveData callbacks arriving late return early instead of touching
     * cleared lists.
     */
    private boolean destroyed = false;
    private DismissListener dismissListener;
    private TextView debugPromptText;
    ShowUpgradeEditionListener upgradeListener;

    /**
     * Lazily builds one Markwon with the code-block theme, table, LaTeX (40 is the size passed to
     * LatexPlugin.create, rendered inline) and inline-parser plugins. It uses the application
     * context so the instance does not hold on to a dialog's activity.
     */
    public static Markwon getMarkwon() {
        if (markwon == null) {
            markwon = Markwon.builder(App.getAppContext())
                    .usePlugin(new CodeBlockThemePlugin())
                    .usePlugin(TablePlugin.create(App.getAppContext()))
                    .usePlugin(LatexPlugin.create(40, builder -> builder.setInline(true)))
                    .usePlugin(MarkwonInlineParserPlugin.create())
                    .build();
        }
        return markwon;
    }

    public static void setMarkdownText(TextView textView, String text) {
        // A null or empty string clears the view rather than handing empty markdown to Markwon.
        if (TextUtils.isEmpty(text)) {
            textView.setText(null);
            return;
        }
        Markwon markwon = getMarkwon();
        markwon.setMarkdown(textView, text);
    }

    /**
     * readingData must be non-null because its readingId and shareId are read directly. The whole
     * object is also stored as a Parcelable so that sendMessage can later check its size and page
     * count.
     */
    public static AIChatDialogFragment newInstance(ReadingData readingData, boolean isVip, String initialText) {
        AIChatDialogFragment fragment = new AIChatDialogFragment();
        Bundle args = new Bundle();
        args.putString(ReadingDataCategory.lc(""), readingData.readingId);
        args.putString(ReadingSyncRequestBody.lc(""), readingData.shareId);
        args.putString(ReadingDataCategory.lc(""), initialText);
        args.putBoolean(ReadingSyncRequestBody.lc(""), isVip);
        args.putParcelable(ReadingDataCategory.lc(""), readingData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds the contexts list on top of what newInstance stores. ArrayList is required here because
     * putSerializable needs a Serializable value, and getContexts casts it back to ArrayList.
     */
    public static AIChatDialogFragment newInstanceWithContexts(ReadingData readingData, boolean isVip, String initialText, ArrayList<AIChatContext> contexts) {
        AIChatDialogFragment fragment = new AIChatDialogFragment();
        Bundle args = new Bundle();
        args.putString(ReadingDataCategory.lc(""), readingData.readingId);
        args.putString(ReadingSyncRequestBody.lc(""), readingData.shareId);
        args.putString(ReadingDataCategory.lc(""), initialText);
        args.putBoolean(ReadingSyncRequestBody.lc(""), isVip);
        args.putParcelable(ReadingDataCategory.lc(""), readingData);
        args.putSerializable(ReadingSyncRequestBody.lc(""), contexts);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the argument bundle if none exists, so it can be chained before showDialog. The
     * boolean it writes is what isFlagSet reads to allow the sponsored suggestion in
     * requestSuggestions.
     */
    public AIChatDialogFragment withFlag(boolean flag) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putBoolean(ReadingSyncRequestBody.lc(""), flag);
        setArguments(args);
        return this;
    }

    /**
     * Like withFlag, it reuses or creates the argument bundle, and the string it stores is read
     * back under the same key call.
     */
    public AIChatDialogFragment withText(String text) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putString(ReadingDataCategory.lc(""), text);
        setArguments(args);
        return this;
    }

    public AIChatDialogFragment setUpgradeListener(ShowUpgradeEditionListener listener) {
        this.upgradeListener = listener;
        return this;
    }

    public AIChatDialogFragment setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs after the framework's own dismissal handling, on every dismissal path,
        // whether that is a tap outside, the close button or a dismissal from code.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, ReadingSyncRequestBody.lc(""));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the dialog window to full screen and uses SOFT_INPUT_ADJUST_RESIZE so the
        // keyboard shrinks the layout and the input bar stays visible instead of being covered.
        // This is done in onStart because the dialog window exists only by then.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
            attrs.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attrs);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_ai_chat_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters here: the views must be bound before updateThinkButton and refreshUi touch
        // them. The view models must exist before loadInitialMessage, because its deferred send
        // calls chatViewModel.
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        updateThinkButton();
        refreshUi();
        setupViewModels();
        loadInitialMessage();
    }

    private boolean isFlagSet() {
        // Unlike getReadingId and the other getters, this tolerates missing arguments and treats
        // them as false.
        return getArguments() != null && getArguments().getBoolean(ReadingSyncRequestBody.lc(""), false);
    }

    private void loadInitialMessage() {
        // An automatic first message is sent only when the stored type equals one particular
        // value. When contexts are present, the text built from them replaces the initial text.
        if (getArguments() == null) {
            return;
        }
        String type = getArguments().getString(ReadingDataCategory.lc(""));
        List<AIChatContext> contexts = getContexts();
        if (!ReadingSyncRequestBody.lc("").equals(type)) {
            return;
        }
        String initialText = getArguments().getString(ReadingDataCategory.lc(""));
        if (!contexts.isEmpty() || !TextUtils.isEmpty(initialText)) {
            // The send is deferred until history and recommendations are both loaded, so the new
            // message does not get wiped by a history result that arrives later and clears the
            // list. The getContext check skips the send if the fragment detached while it waited.
            whenReady((result, e) -> {
                if (getContext() == null) {
                    return;
                }
                String text = initialText;
                if (!contexts.isEmpty()) {
                    text = buildContextText(contexts);
                }
                if (!TextUtils.isEmpty(text)) {
                    sendMessage(text, type);
                }
            });
        }
    }

    /**
     * Walks the contexts in order and returns a fixed text for the first one whose type matches
     * either of two keys. If no context matches, including when the list is empty, it falls back
     * to the default text held in type.
     */
    private static String buildContextText(List<AIChatContext> contexts) {
        String type = ReadingSyncRequestBody.lc("");
        for (AIChatContext context : contexts) {
            if (ReadingDataCategory.lc("").equals(context.type)) {
                return ReadingSyncRequestBody.lc("");
            } else if (ReadingDataCategory.lc("").equals(context.type)) {
                return ReadingSyncRequestBody.lc("");
            }
        }
        return type;
    }

    private void initViews(View view) {
        // Reset here so that a view recreated on the same fragment instance can again receive its
        // observers' updates.
        destroyed = false;
        baseBackgroundColor = ThemeUtils.getAttrColor(requireActivity(), R.attr.baseBackgroundFour);

        // A tap on the root view, which lies outside the chat content, dismisses the dialog.
        // dismissAllowingStateLoss avoids an exception if the state has already been saved.
        view.setOnClickListener(v -> dismissAllowingStateLoss());
        View closeDialog = view.findViewById(R.id.close_dialog);
        closeDialog.setOnClickListener(v -> dismissAllowingStateLoss());

        clearHistoryButton = view.findViewById(R.id.clear_history);
        // A null msgId tells the delete path to clear the whole history rather than a single
        // message.
        clearHistoryButton.setOnClickListener(v -> confirmDeleteHistory(requireActivity().getString(R.string.ai_chat_delete_all_history_comfirm), null));
        skipButton = view.findViewById(R.id.skip_btn);
        skipButton.setOnClickListener(v -> {
            // The running fling is stopped first, or it would keep moving the list after the jump
            // and fight scrollToLast.
            chatRecycler.stopScroll();
            scrollToLast();
            hideSkipButton();
        });
        debugPromptText = view.findViewById(R.id.debug_prompt);
        if (ThemeUtils.isDebugMode()) {
            debugPromptText.setVisibility(View.VISIBLE);
            debugPromptText.setOnClickListener(v -> DebugAIChatPromptDialogFragment.showPrompts(getChildFragmentManager()));
        }
        quotaDepletedText = view.findViewById(R.id.quota_depleted);
        refContainer = view.findViewById(R.id.ref_container);
        refText = view.findViewById(R.id.ref_text);
        refDeleteButton = view.findViewById(R.id.ref_delete);
        refDeleteButton.setOnClickListener(v -> clearReference());
        loadingContainer = view.findViewById(R.id.loading_container);
        initFailureContainer = view.findViewById(R.id.init_failure_container);
        inputContainer = view.findViewById(R.id.input_container);
        thinkButton = view.findViewById(R.id.think_btn);
        thinkButton.setOnClickListener(v -> toggleThink());
        suggestContainer = view.findViewById(R.id.suggest_question_container);
        inputEditText = view.findViewById(R.id.input_content);
        inputEditText.addTextChangedListener(new AIChatTextWatcher(this));
        sendButton = view.findViewById(R.id.send);
        sendButton.setOnClickListener(v -> {
            String content = inputEditText.getText()
                    .toString();
            // An empty input only shows a toast; nothing is tracked or sent.
            if (TextUtils.isEmpty(content)) {
                ToastHelper.showToast(R.string.ai_chat_please_input);
                return;
            }
            GuideTracker.getInstance()
                    .trackSend();
            // The box is cleared and the keyboard hidden before sending, so the text cannot be
            // submitted twice by a second tap.
            inputEditText.setText("");
            inputEditText.clearFocus();
            ThemeUtils.hideKeyboard(inputEditText);
            sendMessage(content, ReadingSyncRequestBody.lc(""));
        });
        recommendList = view.findViewById(R.id.recommend_question_list);
        chatRecycler = view.findViewById(R.id.rcv);

        chatAdapter = new ChatAdapter(messages);
        chatAdapter.setFragment(this);
        // Each id listed here is routed to handleMessageClick, which reads the AIChatModel from
        // the clicked view's tag. An id left out of this list would never reach that handler.
        chatAdapter.addChildClickViewIds(R.id.menu_copy, R.id.menu_ref, R.id.menu_delete, R.id.menu_great, R.id.menu_bad, R.id.menu_report);
        chatAdapter.setOnItemChildClickListener((adapter, view1, position) -> handleMessageClick(view1));
        chatRecycler.setLayoutManager(new LinearLayoutManager(requireActivity()));
        chatRecycler.setAdapter(chatAdapter);
        // Change animations are turned off so that the frequent notifyItemChanged calls during
        // streaming update bubbles in place without cross-fade flicker.
        if (chatRecycler.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) chatRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        chatRecycler.addOnScrollListener(new AIChatScrollListener(this));

        View retryBtn = view.findViewById(R.id.retry_load_resource);
        // A retry re-runs all three requests in loadData. The ready flags are not reset, so the
        // handlers will re-evaluate readyFlag from the values they already hold.
        retryBtn.setOnClickListener(v -> {
            showLoading();
            hideInitFailure();
            loadData();
        });
        showLoading();
    }

    /**
     * Returns true when there is nothing to measure, meaning no recycler, no layout manager or no
     * items. For example, with a height of 1000 px, bottom padding of 40 and the last item's
     * bottom at 950, the result is true because 950 is at most 960. It returns false if the last
     * visible item is not the final one, or if its view cannot be found.
     */
    final boolean isScrolledToBottom() {
        if (chatRecycler == null)
            return true;
        LinearLayoutManager layoutManager = (LinearLayoutManager) chatRecycler.getLayoutManager();
        if (layoutManager == null) {
            return true;
        }
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return true;
        }
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        View lastView = layoutManager.findViewByPosition(lastPosition);
        if (lastView == null) {
            return false;
        }
        int bottomView = lastView.getBottom();
        int bottom = chatRecycler.getHeight() - chatRecycler.getPaddingBottom();
        return (lastPosition == itemCount - 1) && bottomView <= bottom;
    }

    /**
     * Called from the scroll listener and after stream updates, so the skip button appears only
     * while the newest content is out of view.
     */
    final void updateSkipButton() {
        if (isScrolledToBottom()) {
            hideSkipButton();
        } else {
            showSkipButton();
        }
    }

    private void confirmDeleteHistory(String message, String msgId) {
        // Taps are ignored while an answer is streaming, so history cannot be removed under a
        // message that is still being written.
        if (generating) {
            return;
        }
        CommonDialog.newInstance()
                .setTitle(requireActivity().getString(R.string.ai_chat_delete_prompt))
                .setDescription(message)
                .setConfirmText(requireActivity().getString(R.string.delete))
                .setCancelText(requireActivity().getString(R.string.cancel))
                .setConfirmListener(view -> {
                    // The progress HUD stays up until handleDeleteResult dismisses it when the
                    // view model reports back.
                    showProgress(requireActivity(), requireActivity().getString(R.string.title_confirm_to_delete));
                    chatViewModel.deleteHistory(getShareId(), msgId);
                })
                .showDialog(requireActivity().getSupportFragmentManager());
    }

    private void showLoading() {
        loadingContainer.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingContainer.setVisibility(View.GONE);
    }

    private void showInitFailure() {
        initFailureContainer.setVisibility(View.VISIBLE);
    }

    private void hideInitFailure() {
        initFailureContainer.setVisibility(View.GONE);
    }

    private void showSkipButton() {
        skipButton.setVisibility(View.VISIBLE);
    }

    private void hideSkipButton() {
        skipButton.setVisibility(View.GONE);
    }

    // Polls until both the history and the recommendations have been loaded.
    private void whenReady(ReadyCallback<Boolean> callback) {
        // Re-posts itself on the recycler every 300 ms until readyFlag is set, and then calls back
        // once. If it is set after 700 ms, the callback runs on the third retry, at about 900 ms.
        if (chatRecycler == null) {
            return;
        }
        if (readyFlag) {
            callback.onReady(true, null);
            return;
        }
        chatRecycler.postDelayed(() -> {
            whenReady(callback);
        }, 300);
    }

    private void handleMessageClick(View v) {
        if (v.getTag() instanceof AIChatModel) {
            AIChatModel chatMessage = (AIChatModel) v.getTag();
            int id = v.getId();
            if (id == R.id.menu_copy) {
                ThemeUtils.copyText(chatMessage.content);
            } else if (id == R.id.menu_ref) {
                // Only stores the choice; refreshUi then shows the quoted content, and sendMessage
                // attaches its msg_id as the refer id.
                referenceModel = chatMessage;
                refreshUi();
            } else if (id == R.id.menu_delete) {
                // Messages without a server msg_id cannot be deleted one by one, so the menu item
                // does nothing for them.
                if (!TextUtils.isEmpty(chatMessage.msg_id)) {
                    confirmDeleteHistory(requireActivity().getString(R.string.msg_confirm_to_delete), chatMessage.msg_id);
                }
            } else if (id == R.id.menu_great) {
                // Works as a toggle. If feedback_type is already 1, it sends 0 to clear the like;
                // any other value sends 1. menu_bad mirrors this with -1.
                int type = chatMessage.feedback_type != 1 ? 1 : 0;
                chatViewModel.sendFeedback(chatMessage.msg_id, type);
            } else if (id == R.id.menu_bad) {
                int type = chatMessage.feedback_type != -1 ? -1 : 0;
                chatViewModel.sendFeedback(chatMessage.msg_id, type);
            } else if (id == R.id.menu_report) {
                // Finds the reported message by msg_id, searching from the newest end. It then
                // walks backwards from there to the nearest earlier message whose role matches one
                // key, and uses that message's content as the question sent with the report. If
                // nothing is found, an empty string is sent.
                int messageIndex = -1;
                for (int i = messages.size() - 1; i >= 0; i--) {
                    if (TextUtils.equals(messages.get(i).msg_id, chatMessage.msg_id)) {
                        messageIndex = i;
                        break;
                    }
                }
                AIChatModel prevMessage = null;
                for (int i = messageIndex - 1; i >= 0; i--) {
                    AIChatModel message = messages.get(i);
                    if (ReadingDataCategory.lc("").equals(message.role)) {
                        prevMessage = message;
                        break;
                    }
                }
                String questionForModelId = prevMessage != null ? prevMessage.content : "";
                ReportHelper.showReport(requireActivity(), getReadingData(), questionForModelId, chatMessage.content);
            }
        }
    }

    private void setupViewModels() {
        // The quota view model is scoped to this fragment, but the chat view model below is scoped
        // to the activity, so chat state outlives a single dialog. That is why every observer
        // checks destroyed first.
        quotaViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        quotaViewModel.getLayoutQuotaLiveData()
                .observe(this, resource -> {
                    if (destroyed) {
                        return;
                    }
                    if (resource.quota != null) {
                        QuotaResponse quota = resource.quota;
                        // A total of 0 never counts as depleted. For example, used 20 of total 20
                        // marks the quota depleted, while used 5 of total 0 leaves it open.
                        if (quota.total > 0 && quota.used >= quota.total) {
                            quotaDepleted = true;
                            refreshUi();
                        }
                    }
                });

        chatViewModel = new ViewModelProvider(requireActivity()).get(AIChatViewModel.class);
        chatViewModel.setReadingId(getShareId());
        chatViewModel.getFeedbackResult()
                .observe(this, result -> {
                    if (destroyed) {
                        return;
                    }
                    // Finds the first message with the returned msg_id, updates its feedback type,
                    // and refreshes only that row with a payload, so the adapter can redraw just
                    // the feedback state.
                    if (TextUtils.isEmpty(result.msgId)) {
                        return;
                    }
                    AIChatModel message = null;
                    int position = -1;
                    for (int i = 0; i < messages.size(); i++) {
                        AIChatModel m = messages.get(i);
                        if (result.msgId.equals(m.msg_id)) {
                            message = m;
                            position = i;
                            break;
                        }
                    }
                    if (message != null) {
                        message.feedback_type = result.feedbackType;
                        chatAdapter.notifyItemChanged(position, ReadingSyncRequestBody.lc(""));
                    }
                });
        chatViewModel.getChatState()
                .observe(this, result -> {
                    if (destroyed) {
                        return;
                    }
                    // The result is routed by its answer field to exactly one handler. A value
                    // matching none of the keys is ignored.
                    if (ReadingSyncRequestBody.lc("").equals(result.answer)) {
                        handleDeleteResult(result);
                    } else if (ReadingDataCategory.lc("").equals(result.answer)) {
                        handleHistory(result);
                    } else if (ReadingSyncRequestBody.lc("").equals(result.answer)) {
                        handleRecommendations(result);
                    } else if (ReadingDataCategory.lc("").equals(result.answer)) {
                        handleHistoryLoaded(result);
                    } else if (ReadingSyncRequestBody.lc("").equals(result.answer)) {
                        handleStreamResult(result);
                    }
                });
        loadData();
    }

    private void handleStreamResult(AIChatSessionData result) {
        // If the list is still empty, for instance after a restart of a stream that was in
        // progress, the first stream payload brings the related messages with it. They are used as
        // the loaded history, and the view is switched straight to generating mode.
        if (messages.isEmpty()) {
            if (result.relatedModels != null && !result.relatedModels.isEmpty()) {
                historyLoaded = true;
                hideRecommendList();
                messages.addAll(result.relatedModels);
                chatAdapter.notifyDataSetChanged();
                scrollToLast();
                hideLoading();
                setGenerating(true);
                updateClearButton();
            }
        }
        updateSkipButton();
        // When the summary marks the end of the stream, generating stops and the final selected
        // model replaces its slot. A prompt of one kind also records the quota event and locks
        // input, and the method returns without requesting a sponsored suggestion.
        if (ReadingSyncRequestBody.lc("").equals(result.summary)) {
            setGenerating(false);
            if (result.selectedIndex > -1 && result.selectedIndex < messages.size() && result.selectedModel != null) {
                messages.set(result.selectedIndex, result.selectedModel);
                chatAdapter.notifyItemChanged(result.selectedIndex);
            }
            if (ReadingDataCategory.lc("").equals(result.prompt)) {
                GuideTracker.getInstance()
                        .recordQuota(isVipArgument() ? ReadingSyncRequestBody.lc("") : ReadingDataCategory.lc(""));
                quotaDepleted = true;
                refreshUi();
                return;
            }
            ReadingSyncRequestBody.lc("").equals(result.prompt);
            return;
        } else if (!TextUtils.isEmpty(result.prompt)) {
            setGenerating(false);
        }
        // The index is bounds-checked against the current list, because a delete or reload may
        // have shortened it while the stream was running.
        if (result.selectedIndex > -1 && result.selectedIndex < messages.size() && result.selectedModel != null) {
            messages.set(result.selectedIndex, result.selectedModel);
            chatAdapter.notifyItemChanged(result.selectedIndex);
            requestSuggestions();
        }
    }

    private void requestSuggestions() {
        // A suggestion is added only when the argument flag is set, no answer is streaming and
        // there is at least one message.
        if (!isFlagSet()) {
            return;
        }
        if (generating) {
            return;
        }
        if (messages.isEmpty()) {
            return;
        }
        AppConfigHelper.getRandomSlogan(ReadingDataCategory.lc(""), (item, e) -> {
            if (item == null || TextUtils.isEmpty(item.name.getDisplayName()) || getContext() == null) {
                return;
            }
            try {
                AIChatModel message = null;
                int msgIndex = -1;
                // Picks the newest message that has the matching role, has a finish_reason and
                // does not already carry a suggestion. Because hasAds is set afterwards, each
                // message receives at most one inserted entry.
                for (int i = messages.size() - 1; i >= 0; i--) {
                    AIChatModel m = messages.get(i);
                    if (ReadingDataCategory.lc("").equals(m.role) && !m.hasAds && !TextUtils.isEmpty(m.finish_reason)) {
                        message = m;
                        msgIndex = i;
                        break;
                    }
                }
                if (message == null || message.hasAds) {
                    return;
                }
                // Inserted at index 0 so that it appears first among the message's suggestions.
                // The row is then redrawn by position.
                message.suggestions.add(0, item.name.getDisplayName());
                message.hasAds = true;
                chatAdapter.notifyItemChanged(msgIndex);
                GuideTracker.getInstance()
                        .recordAdShown(ReadingSyncRequestBody.lc(""), ReadingDataCategory.lc(""));
            } catch (Exception ex) {
                // Any failure while inserting the suggestion is only logged, so the chat itself
                // keeps working.
                ex.printStackTrace();
            }
        });
    }

    private void handleHistoryLoaded(AIChatSessionData result) {
        // Replaces the whole list with the reloaded history and scrolls to the newest message.
        hideRecommendList();
        messages.clear();
        messages.addAll(result.relatedModels);
        chatAdapter.notifyDataSetChanged();
        scrollToLast();
    }

    private void handleRecommendations(AIChatSessionData result) {
        // Recommendations and history can arrive in either order. Whichever comes second sets
        // readyFlag, and hides the loading view when the history turned out to be empty.
        recommendRequested = true;
        lastIsEmptyResult = ReadingSyncRequestBody.lc("").equals(result.summary);
        if (result.recommendation != null && result.recommendation.functions != null) {
            questions.clear();
            for (AIChatRecommendationResponse.Function function : result.recommendation.functions) {
                questions.add(new QuestionModel(function.name));
            }
        }
        // Suggested questions are shown only for an empty chat. If the list is empty too, only the
        // loading view is hidden.
        if (historyLoaded && messages.isEmpty()) {
            if (!questions.isEmpty()) {
                showRecommendList();
            }
            hideLoading();
        }
        if (recommendRequested && historyLoaded) {
            readyFlag = true;
        }
        if (readyFlag) {
            // After both requests are done, the failure panel is shown if either result carried
            // its failure marker, and hidden otherwise.
            if (lastIsEmptyResult || lastIsVip) {
                showInitFailure();
            } else {
                hideInitFailure();
            }
        }
    }

    private void handleHistory(AIChatSessionData result) {
        historyLoaded = true;
        messages.clear();
        // Any earlier messages are dropped before the new history is added, so a history result
        // also wipes messages that were sent before it arrived.
        lastIsVip = ReadingDataCategory.lc("").equals(result.summary);
        if (result.relatedModels.isEmpty()) {
            // With empty history, the UI can only settle once recommendations are known. Otherwise
            // handleRecommendations finishes the job when they arrive.
            if (recommendRequested) {
                if (!questions.isEmpty()) {
                    showRecommendList();
                }
                hideLoading();
            }
        } else {
            hideRecommendList();
            messages.addAll(result.relatedModels);
            requestSuggestions();
            chatAdapter.notifyDataSetChanged();
            scrollToLast();
            hideLoading();
            if (!messages.isEmpty()) {
                AIChatModel lastMessage = messages.get(messages.size() - 1);
                // A trailing message with the matching role and no finish_reason means an answer
                // is still streaming, so the clear and delete actions are locked.
                if (ReadingSyncRequestBody.lc("").equals(lastMessage.role) && TextUtils.isEmpty(lastMessage.finish_reason)) {
                    setGenerating(true);
                }
            }
        }
        if (recommendRequested && historyLoaded) {
            readyFlag = true;
        }
        updateClearButton();
        if (readyFlag) {
            if (lastIsEmptyResult || lastIsVip) {
                showInitFailure();
            } else {
                hideInitFailure();
            }
        }
    }

    private void handleDeleteResult(AIChatSessionData result) {
        dismissProgress();
        // On failure only a toast is shown and the list stays unchanged.
        if (ReadingDataCategory.lc("").equals(result.summary)) {
            ToastHelper.showToast(R.string.ai_chat_error_delete_failure);
        } else {
            if (!TextUtils.isEmpty(result.deletedMsgId)) {
                int position = -1;
                for (int i = 0; i < messages.size(); i++) {
                    AIChatModel m = messages.get(i);
                    if (result.deletedMsgId.equals(m.msg_id)) {
                        position = i;
                        break;
                    }
                }
                // Removing the last item uses notifyDataSetChanged, presumably so the adapter can
                // redraw its empty state. Any other removal is animated with notifyItemRemoved.
                if (position > -1) {
                    messages.remove(position);
                    if (messages.isEmpty()) {
                        chatAdapter.notifyDataSetChanged();
                    } else {
                        chatAdapter.notifyItemRemoved(position);
                    }
                }
            } else {
                // No deletedMsgId means the whole history was cleared, so the suggested questions
                // are shown again.
                messages.clear();
                chatAdapter.notifyDataSetChanged();
                showRecommendList();
            }
            updateClearButton();
        }
    }

    private void loadData() {
        // All three requests are started together. Their results come back through the observers
        // registered in setupViewModels, in no fixed order.
        quotaViewModel.loadAiChatQuota(true);
        chatViewModel.loadHistory(getShareId());
        chatViewModel.fetchRecommendations(getShareId(), getReadingId());
    }

    final void scrollToLast() {
        if (messages.isEmpty()) {
            return;
        }
        if (chatRecycler == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) chatRecycler.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // The target position is captured before posting, and the scroll runs on the next frame so
        // that it starts after the adapter has laid out any items just added.
        int position = messages.size() - 1;
        if (position < 0) {
            return;
        }
        chatRecycler.post(() -> {
            if (getContext() == null) {
                return;
            }
            // The scroller is created only after checking that the fragment is still attached,
            // because requireActivity would throw otherwise.
            RecyclerView.SmoothScroller scroller = new ScrollToTopScroller(this, requireActivity());
            scroller.setTargetPosition(position);
            layoutManager.startSmoothScroll(scroller);
        });
    }

    private String getReadingId() {
        // Like the other argument getters below, it calls getArguments without a null check. Both
        // factory methods always set arguments, so fragments built that way are covered.
        return getArguments().getString(ReadingDataCategory.lc(""));
    }

    private String getShareId() {
        return getArguments().getString(ReadingSyncRequestBody.lc(""));
    }

    private ReadingData getReadingData() {
        return getArguments().getParcelable(ReadingDataCategory.lc(""));
    }

    private String getInitialText() {
        return getArguments().getString(ReadingDataCategory.lc(""));
    }

    private boolean isVipArgument() {
        return getArguments().getBoolean(ReadingDataCategory.lc(""), false);
    }

    public void dismissProgress() {
        // The HUD is nulled after dismissal, so repeated calls are harmless.
        if (progressHud == null)
            return;
        progressHud.dismiss();
        progressHud = null;
    }

    public void showProgress(Context context, String message) {
        // Any existing HUD is dismissed first, so at most one is ever showing. When the user
        // cancels, only the field is cleared, because the HUD has already closed itself.
        dismissProgress();
        progressHud = KProgressHUD.create(context)
                .setLabel(message)
                .setCancellable(dialog -> {
                    progressHud = null;
                })
                .show();
    }

    private void showRecommendList() {
        if (recommendList == null) {
            return;
        }
        // A new adapter and layout manager are attached on every call, so the list always reflects
        // the current questions. Question taps come back through onQuestionClicked.
        suggestContainer.setVisibility(View.VISIBLE);
        recommendList.setLayoutManager(new LinearLayoutManager(requireActivity()));
        SuggestQuestionAdapter adapter = new SuggestQuestionAdapter(questions, ReadingSyncRequestBody.lc(""));
        adapter.setListener(this);
        recommendList.setAdapter(adapter);
    }

    private boolean isThinkEnabled() {
        // The think setting lives in EventLogger, not in this fragment, so it persists across
        // dialogs.
        return EventLogger.isThinkOn();
    }

    private void toggleThink() {
        EventLogger.setThinkOn(!isThinkEnabled());
        updateThinkButton();
    }

    private void updateThinkButton() {
        if (thinkButton == null) {
            return;
        }
        Drawable[] drawables = thinkButton.getCompoundDrawables();
        Drawable drawable0 = drawables[0];
        if (drawable0 == null) {
            return;
        }
        // The icon is mutated before tinting, so other views using the same drawable resource keep
        // their own colour.
        drawable0 = drawable0.mutate();
        drawable0 = DrawableCompat.wrap(drawable0);
        Drawable background = thinkButton.getBackground()
                .mutate();
        // The cast assumes the button's background is a GradientDrawable. A different background
        // drawable would throw a ClassCastException here.
        GradientDrawable backgroundDrawable = (GradientDrawable) background;
        if (isThinkEnabled()) {
            int enabledColor = ContextCompat.getColor(requireActivity(), R.color.primary_color_second);
            thinkButton.setTextColor(enabledColor);
            DrawableCompat.setTint(drawable0, enabledColor);
            if (ThemeUtils.isDarkMode()) {
                backgroundDrawable.setColor(ContextCompat.getColor(requireActivity(), R.color.primary_color_third));
                backgroundDrawable.setStroke(ThemeUtils.dp(1), ContextCompat.getColor(requireActivity(), R.color.primary_color_second));
            } else {
                backgroundDrawable.setColor(ContextCompat.getColor(requireActivity(), R.color.primary_color_five));
                backgroundDrawable.setStroke(ThemeUtils.dp(1), ContextCompat.getColor(requireActivity(), R.color.primary_color_four));
            }
        } else {
            int disabledColor = ThemeUtils.getAttrColor(requireActivity(), R.attr.baseTextBody);
            thinkButton.setTextColor(disabledColor);
            DrawableCompat.setTint(drawable0, disabledColor);
            backgroundDrawable.setColor(ContextCompat.getColor(requireActivity(), R.color.base_background));
            backgroundDrawable.setStroke(ThemeUtils.dp(1), ThemeUtils.getAttrColor(requireActivity(), R.attr.baseDivider));
        }
        // The tinted icon is set back in the start slot, and the other three compound drawables
        // are kept unchanged.
        thinkButton.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable0, drawables[1], drawables[2], drawables[3]);
        thinkButton.setBackground(backgroundDrawable);
    }

    private void clearReference() {
        // When the dialog was opened with contexts, an argument entry is removed along with the
        // reference, so refreshUi and later sends no longer pick it up.
        if (!getContexts().isEmpty()) {
            if (getArguments() != null) {
                getArguments().remove(ReadingSyncRequestBody.lc(""));
            }
        }
        referenceModel = null;
        refreshUi();
    }

    final void updateSendButton() {
        // Only the icon changes here. An empty input is still refused by the click handler with a
        // toast.
        if (inputEditText.getText().length() > 0) {
            sendButton.setBackgroundResource(R.drawable.icon_aichat_send);
        } else {
            sendButton.setBackgroundResource(R.drawable.icon_aichat_send_forbid);
        }
    }

    private void updateClearButton() {
        if (clearHistoryButton == null) {
            return;
        }
        // The button is hidden when there is nothing to clear. While an answer streams it stays
        // visible but is tinted dimmer, matching confirmDeleteHistory ignoring taps.
        if (messages.isEmpty()) {
            clearHistoryButton.setVisibility(View.GONE);
        } else {
            clearHistoryButton.setVisibility(View.VISIBLE);
            if (generating) {
                ThemeUtils.setTint(clearHistoryButton, ThemeUtils.getAttrColorForView(clearHistoryButton, R.attr.baseTextBodyFour));
            } else {
                ThemeUtils.setTint(clearHistoryButton, ThemeUtils.getAttrColorForView(clearHistoryButton, R.attr.baseTextBodySecond));
            }
        }
    }

    private void setGenerating(boolean isGenerating) {
        // The clear button's look is updated immediately, so it never shows a state different from
        // the flag.
        generating = isGenerating;
        updateClearButton();
    }

    private void refreshUi() {
        List<AIChatContext> contexts = getContexts();
        String text = getInitialText();
        // Contexts are shown as the reference only when there is no initial text. The input gets
        // an extra 8 dp of top padding whenever a reference, contexts or the quota banner sits
        // above it.
        boolean forContext = TextUtils.isEmpty(text) && !contexts.isEmpty();
        boolean hasQuestion = referenceModel != null || quotaDepleted || forContext;
        if (hasQuestion) {
            inputContainer.setPadding(0, ThemeUtils.dp(8), 0, 0);
        } else {
            inputContainer.setPadding(0, 0, 0, 0);
        }
        if (quotaDepleted) {
            if (isVipArgument()) {
                quotaDepletedText.setText(R.string.ai_chat_quota_depleted_vip);
            } else {
                // For non-VIP users the upgrade phrase is formatted into the message and made
                // clickable through UpgradeSpan. If the phrase cannot be found in the formatted
                // text, the span is skipped and plain text is shown.
                String upgradeText = getString(R.string.ai_chat_upgrade_to_pro);
                String fullText = getString(R.string.ai_chat_quota_depleted_non_vip, upgradeText);
                SpannableString spannableString = new SpannableString(fullText);
                UpgradeSpan clickableSpan = new UpgradeSpan(this);
                int startIndex = fullText.indexOf(upgradeText);
                int endIndex = startIndex + upgradeText.length();
                if (startIndex != -1) {
                    spannableString.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                quotaDepletedText.setText(spannableString);
                // LinkMovementMethod is required, or the clickable span would not receive taps.
                quotaDepletedText.setMovementMethod(LinkMovementMethod.getInstance());
            }
            quotaDepletedText.setVisibility(View.VISIBLE);
        } else {
            quotaDepletedText.setVisibility(View.GONE);
        }
        // Input is disabled for as long as the quota is spent. This check runs on every refresh,
        // so it follows quotaDepleted.
        inputEditText.setEnabled(!quotaDepleted);
        if (!contexts.isEmpty() && TextUtils.isEmpty(text)) {
            refContainer.setVisibility(View.VISIBLE);
            // When there are several contexts, only the first one's content is previewed.
            setMarkdownText(refText, contexts.get(0).content);
        } else if (referenceModel != null && !TextUtils.isEmpty(referenceModel.content)) {
            refContainer.setVisibility(View.VISIBLE);
            setMarkdownText(refText, referenceModel.content);
        } else {
            refContainer.setVisibility(View.GONE);
        }
        updateSendButton();
    }

    private void hideRecommendList() {
        suggestContainer.setVisibility(View.GONE);
    }

    private List<AIChatContext> getContexts() {
        if (getArguments() == null) {
            return Collections.emptyList();
        }
        // The stored value is cast back to ArrayList, and a missing entry becomes an empty list,
        // so callers never deal with null.
        ArrayList<AIChatContext> contexts = (ArrayList<AIChatContext>) getArguments().getSerializable(ReadingSyncRequestBody.lc(""));
        return contexts == null ? Collections.emptyList() : contexts;
    }

    private void sendMessage(String text, String type) {
        // The checks run in this order: missing reading data, then document limits, then quota.
        // Only after all three pass does generating start.
        ReadingData data = getReadingData();
        if (data == null) {
            ToastHelper.showToast(R.string.internal_error);
            return;
        }
        // Documents over 50 MB or 100 pages are rejected.
        if (data.fileSize > 50 * 1024 * 1024 || data.totalPage > 100) {
            // For example, a 60 MB file or a 101-page document is refused, while exactly 50 MB and
            // 100 pages are accepted.
            ToastHelper.showToast(R.string.ai_chat_error_over_limited);
            return;
        }
        if (quotaDepleted) {
            GuideTracker.getInstance()
                    .recordQuota(isVipArgument() ? ReadingDataCategory.lc("") : ReadingSyncRequestBody.lc(""));
            ToastHelper.showToast(R.string.ai_chat_error_quota_depleted);
            return;
        }
        setGenerating(true);
        // An empty string is sent when there is no reference or the referenced message has no
        // msg_id.
        String referId = referenceModel == null || TextUtils.isEmpty(referenceModel.msg_id) ? "" : referenceModel.msg_id;
        chatViewModel.sendMessage(getShareId(), getReadingId(), text, type, referId, getContexts(), isThinkEnabled());
        // The reference is used for this one message only. An argument entry is also removed, so
        // the next refreshUi is computed without it.
        referenceModel = null;
        if (getArguments() != null) {
            getArguments().remove(ReadingDataCategory.lc(""));
        }
        refreshUi();
    }

    @Override
    public void onQuestionClicked(String text, String message) {
        // One message value opens the download-guide dialog and returns without sending. The other
        // two known values record their tracking event first, and then every non-dialog value is
        // sent with the tapped text.
        if (ReadingDataCategory.lc("").equals(message)) {
            GuideTracker.getInstance()
                    .recordAction(text, ReadingSyncRequestBody.lc(""));
            NewGuideDownloadPCDialogFragment dialog = NewGuideDownloadPCDialogFragment.create();
            dialog.show(getChildFragmentManager(), ReadingDataCategory.lc(""));
            return;
        } else if (ReadingSyncRequestBody.lc("").equals(message)) {
            GuideTracker.getInstance()
                    .recordFeedback(text, ReadingDataCategory.lc(""));
        } else if (ReadingSyncRequestBody.lc("").equals(message)) {
            GuideTracker.getInstance()
                    .recordAction(text, ReadingDataCategory.lc(""));
        }
        sendMessage(text, message);
    }

    @Override
    public void onContentUpdated() {
        // Called when a message's rendered content changes, so the newest content stays in view.
        scrollToLast();
    }

    @Override
    public void onDestroy() {
        // Flagged first, so that any observer firing during teardown returns early. The list is
        // then cleared and the adapter notified so it holds no stale rows.
        destroyed = true;
        if (messages != null) {
            messages.clear();
        }
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
        // Resetting the static renderer and clearing the LaTeX cache releases what they hold once
        // the dialog is gone. The next getMarkwon call builds a fresh renderer.
        markwon = null;
        LatexPlugin.clearCache();
        super.onDestroy();
    }
}
