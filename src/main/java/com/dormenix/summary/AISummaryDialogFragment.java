/*
 * Dialog that streams an AI summary of the supplied text and renders it as Markdown. onViewCreated
 * reads the item and texts from its arguments, observes the ViewModel's chunks, binds the views
 * and calls resetState, which starts the request. Each chunk is added to a buffer that is
 * re-rendered in full. A non-empty finish reason switches to the finished layout, while two
 * particular reasons show the upgrade prompt or a sensitive-content notice instead. Regenerate
 * cancels and restarts the stream, each feedback button sends the buffer once, and destroying the
 * dialog cancels the stream.
 */
package com.dormenix.summary;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.dormenix.App;
import com.dormenix.R;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.exceptions.TranslateLimitException;
import com.dormenix.fragment.BaseDialogFragment;
import com.dormenix.model.ShowUpgradeEditionListener;
import com.dormenix.model.api.AIChatBlobExistenceRequestBody;
import com.dormenix.report.ReportDialogLauncher;
import com.dormenix.utilities.AndroidUtils;

import io.noties.markwon.Markwon;

import java.util.Arrays;
import java.util.List;

@Deprecated
public class AISummaryDialogFragment extends BaseDialogFragment {

    private static final String ARG_ORIGIN_TITLE = TranslateLimitException.decodeText("");
    private static final String TAG_SUMMARY_DIALOG = AIChatBlobExistenceRequestBody.decodeText("");
    private static final String ARG_READING_ITEM = TranslateLimitException.decodeText("");

    private AISummaryViewModel summaryViewModel;
    /**
     * Holds the summary so far. Chunks are appended in arrival order and the whole string is
     * rendered each time, and this same text is what feedback and error reports send.
     */
    private String summaryBuffer = "";
    /**
     * True while the view should follow new text. Any touch on the scroll view turns it off until
     * the next resetState.
     */
    private boolean autoScroll = false;
    private NestedScrollView summaryScrollView;
    private TextView summaryContentView;
    private TextView regenerateView;
    private TextView aiBadgeView;

    private LinearLayout upgradeContainer;
    private LinearLayout cancelContainer;
    private ImageView reportGreatButton;
    private ImageView reportBadButton;
    private TextView reportErrorButton;
    private boolean reportGreatSent;
    private boolean reportBadSent;
    private ReadingData readingItem;
    private ShowUpgradeEditionListener upgradeListener;
    private String referContent = "";
    private String contextText = "";

    // Markers that get a suffix appended before the summary is rendered
    private final List<String> citationMarkers = Arrays.asList(
            AIChatBlobExistenceRequestBody.decodeText(""),
            TranslateLimitException.decodeText(""),
            AIChatBlobExistenceRequestBody.decodeText(""),
            TranslateLimitException.decodeText("")
    );

    /**
     * Stores the item and both strings as arguments, which onViewCreated reads back, so they
     * survive fragment recreation.
     */
    public static AISummaryDialogFragment newInstance(ReadingData item, String referContent, String dataContent) {
        AISummaryDialogFragment fragment = new AISummaryDialogFragment();
        Bundle arg = new Bundle();
        arg.putParcelable(AIChatBlobExistenceRequestBody.decodeText(""), item);
        arg.putString(TranslateLimitException.decodeText(""), dataContent);
        arg.putString(AIChatBlobExistenceRequestBody.decodeText(""), referContent);
        fragment.setArguments(arg);
        return fragment;
    }

    public void showSummary(FragmentManager fm) {
        show(fm, AIChatBlobExistenceRequestBody.decodeText(""));
    }

    public AISummaryDialogFragment setUpgradeListener(ShowUpgradeEditionListener upgradeListener) {
        this.upgradeListener = upgradeListener;
        return this;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_ai_summary_layout;
    }

    @Override
    protected int getDialogWidth() {
        // Width is 85% of the shorter screen side, so the dialog fits in either orientation. For
        // example, a 1080x2400 screen gives 918 pixels.
        return (int) (Math.min(AndroidUtils.getScreenWidth(), AndroidUtils.getScreenHeight()) * 0.85);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read without a null check, so the fragment must be built with newInstance.
        contextText = getArguments().getString(TranslateLimitException.decodeText(""));
        referContent = getArguments().getString(AIChatBlobExistenceRequestBody.decodeText(""));
        readingItem = getArguments().getParcelable(TranslateLimitException.decodeText(""));

        summaryViewModel = new ViewModelProvider(this).get(AISummaryViewModel.class);
        Markwon markwon = Markwon.builder(App.getAppContext())
                .usePlugin(new HeadingSpacingPlugin(this))
                .build();

        // The observer is registered before the views below are looked up. This works because the
        // request only starts in resetState at the end of this method, and postValue delivers
        // chunks on a later main-thread turn.
        summaryViewModel.getSummary().observe(this, summaryInfo -> {
            // This finish reason shows the upgrade prompt in place of the cancel row. The chunk's
            // content is not appended and the finished layout is not shown.
            if (TranslateLimitException.decodeText("").equals(summaryInfo.finish_reason)) {
                cancelContainer.setVisibility(View.GONE);
                upgradeContainer.setVisibility(View.VISIBLE);
                return;
            }
            // Any other non-empty finish reason ends generation, so the finished controls appear.
            // The branches below still handle this chunk's content.
            if (!TextUtils.isEmpty(summaryInfo.finish_reason)) {
                showGeneratedState();
                updateReportIcons();
            }
            // This reason replaces everything shown so far with the localized sensitive-content
            // notice and empties the buffer, so later feedback sends an empty summary.
            if (AIChatBlobExistenceRequestBody.decodeText("").equals(summaryInfo.finish_reason)) {
                summaryBuffer = "";
                String infoText = getString(R.string.ai_summary_sensitive_content);
                markwon.setMarkdown(summaryContentView, infoText);
                return;
            }
            summaryBuffer += summaryInfo.content;
            if (autoScroll) {
                // The scroll is posted so it runs after the new Markdown is laid out. autoScroll
                // is checked again in case a touch arrived in the meantime.
                summaryScrollView.post(() -> {
                    if (autoScroll) {
                        summaryScrollView.scrollTo(0, summaryContentView.getBottom());
                    }
                });
            }

            // Citations are linked over the whole buffer each time, so a marker split across two
            // chunks is still caught once it is complete.
            String highlightedText = linkifyCitations(summaryBuffer);
            markwon.setMarkdown(summaryContentView, highlightedText);
        });

        summaryScrollView = view.findViewById(R.id.summary_content_container);
        // Returning false lets the scroll view still handle the touch; the listener only records
        // that the user took over scrolling.
        summaryScrollView.setOnTouchListener((s, event) -> {
            autoScroll = false;
            return false;
        });
        cancelContainer = view.findViewById(R.id.cancel_generate);
        reportBadButton = view.findViewById(R.id.report_bad);
        reportGreatButton = view.findViewById(R.id.report_great);
        reportErrorButton = view.findViewById(R.id.report_error);
        aiBadgeView = view.findViewById(R.id.ai_generated_badge);
        TextView originContentView = view.findViewById(R.id.origin_content);
        summaryContentView = view.findViewById(R.id.summary_content);
        regenerateView = view.findViewById(R.id.regenerate);
        regenerateView.setPaintFlags(regenerateView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        originContentView.setText(referContent);
        upgradeContainer = view.findViewById(R.id.upgrade_pro_container);
        TextView upgradeView = view.findViewById(R.id.ai_summary_upgrade_pro);
        String s = getString(R.string.ai_summary_upgrade_pro);
        SpannableString content = new SpannableString(s);
        content.setSpan(new UnderlineSpan(), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        upgradeView.setText(content);
        upgradeView.setOnClickListener(v -> {
            if (upgradeListener != null) {
                upgradeListener.onShowUpgradeEdition();
            }
        });
        // The old stream is cancelled first, so it stops feeding the observer before the buffer is
        // cleared and resetState starts a new request.
        regenerateView.setOnClickListener(v -> {
            summaryViewModel.cancelSummary();
            summaryBuffer = "";
            markwon.setMarkdown(summaryContentView, "");
            resetState();
        });
        reportGreatButton.setOnClickListener(v -> {
            // Each feedback type is sent at most once per generation, and resetState clears both
            // flags.
            if (reportGreatSent) {
                return;
            }
            reportGreatSent = true;
            updateReportIcons();
            ReportDialogLauncher.sendFeedback(readingItem, true, referContent, contextText, summaryBuffer);
        });
        reportBadButton.setOnClickListener(v -> {
            if (reportBadSent) {
                return;
            }
            reportBadSent = true;
            updateReportIcons();
            ReportDialogLauncher.sendFeedback(readingItem, false, referContent, contextText, summaryBuffer);
        });
        reportErrorButton.setOnClickListener(v -> {
            // Unlike the two feedback buttons, the error report can be opened any number of times.
            ReportDialogLauncher.openReport(requireActivity(), readingItem, referContent, contextText, summaryBuffer);
        });
        resetState();
    }

    /**
     * Each marker found in the text gets the suffix added to every occurrence, but only if the
     * text does not already contain the marker followed by the checked string. A single such match
     * blocks the whole replacement for that marker.
     */
    private String linkifyCitations(String text) {
        for (String word : citationMarkers) {
            if (text.contains(word) && !text.contains(word + TranslateLimitException.decodeText(""))) {
                text = text.replace(word, word + AIChatBlobExistenceRequestBody.decodeText(""));
            }
        }
        return text;
    }

    /**
     * Returns the dialog to its generating layout, re-enables feedback and auto-scroll, clears the
     * badge and starts a new request. readingItem must be non-null because its title is sent.
     */
    private void resetState() {
        cancelContainer.setVisibility(View.VISIBLE);
        regenerateView.setVisibility(View.GONE);
        reportGreatButton.setVisibility(View.GONE);
        reportBadButton.setVisibility(View.GONE);
        upgradeContainer.setVisibility(View.GONE);
        reportErrorButton.setVisibility(View.GONE);
        reportBadSent = false;
        reportGreatSent = false;
        autoScroll = true;
        aiBadgeView.setText("");
        summaryViewModel.requestSummary(readingItem.title, referContent, contextText);
    }

    private void showGeneratedState() {
        // The upgrade container is left as it is; only the cancel row, the regenerate link, the
        // feedback and report controls, and the badge change.
        cancelContainer.setVisibility(View.GONE);
        regenerateView.setVisibility(View.VISIBLE);
        reportBadButton.setVisibility(View.VISIBLE);
        reportGreatButton.setVisibility(View.VISIBLE);
        reportErrorButton.setVisibility(View.VISIBLE);
        aiBadgeView.setText(R.string.ai_summary_generated_badge);
    }

    private void updateReportIcons() {
        // Once positive feedback is sent, a zero color leaves the finished icon's own colours
        // visible; before that, the icon uses the theme's secondary body text color. Only the
        // positive button is tinted.
        int tint = reportGreatSent
                ? 0
                : AndroidUtils.resolveThemeColor(requireActivity(), R.attr.baseTextBodySecond);
        reportGreatButton.setColorFilter(tint);
        reportGreatButton.setImageResource(reportGreatSent ? R.drawable.icon_report_great_finished : R.drawable.icon_report_great);
        reportBadButton.setImageResource(reportBadSent ? R.drawable.icon_report_bad_finished : R.drawable.icon_report_bad);
    }

    @Override
    public void onDestroy() {
        // Cancelling before super stops the network stream and any further emissions once the
        // dialog is gone.
        summaryViewModel.cancelSummary();
        super.onDestroy();
    }

}
