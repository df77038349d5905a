package com.dormenix.report;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.dormenix.R;
import com.dormenix.aichat.AIChatUtils;
import com.dormenix.api.ApiClient;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.model.api.BaseResp;
import com.dormenix.model.api.FeedBackRequestBody;
import com.dormenix.model.api.ReferenceModel;
import com.dormenix.utilities.ThemeUtils;
import com.dormenix.utilities.Toaster;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports of wrong content to POST /api/feedbacks/ec: a reflowed page, a reference's metadata, a
 * missing reference link, an AI summary or an AI chat answer. Some go silently, the others through
 * the report dialog (type options, optional notes).
 */
public final class ReportDialogLauncher {
    static final String TYPE_AI_SUMMARY = AIChatUtils.decode("");
    static final String TYPE_AI_CHAT = AIChatUtils.decode("");
    static final String KEY_PAGE = AIChatUtils.decode("");
    static final String KEY_TITLE = AIChatUtils.decode("");
    static final String KEY_LINK = AIChatUtils.decode("");
    static final String KEY_SOURCE = AIChatUtils.decode("");
    static final String KEY_QUESTION = AIChatUtils.decode("");
    static final String KEY_ANSWER = AIChatUtils.decode("");
    static final String KEY_REFER = AIChatUtils.decode("");
    static final String KEY_CONTEXT = AIChatUtils.decode("");
    static final String KEY_WEB = AIChatUtils.decode("");
    static final String REASON_MISSING_LINK = AIChatUtils.decode("");
    static final String REASON_GREAT = AIChatUtils.decode("");
    static final String REASON_BAD = AIChatUtils.decode("");
    private static final String[] REFLOW_REASONS = {
            FeedBackRequestBody.PdfReflowReportType.Title, FeedBackRequestBody.PdfReflowReportType.Authors,
            FeedBackRequestBody.PdfReflowReportType.Catalogue, FeedBackRequestBody.PdfReflowReportType.Text,
            FeedBackRequestBody.PdfReflowReportType.Table, FeedBackRequestBody.PdfReflowReportType.Figure,
            FeedBackRequestBody.PdfReflowReportType.Formula, FeedBackRequestBody.PdfReflowReportType.Code,
            FeedBackRequestBody.PdfReflowReportType.Footnote, FeedBackRequestBody.PdfReflowReportType.Reference,
            FeedBackRequestBody.PdfReflowReportType.Bulletin, FeedBackRequestBody.PdfReflowReportType.Other};

    private ReportDialogLauncher() {
    }

    // The title a citation without text is reported under: the document's, as its screen shows it
    public static String getDefaultTitle(Activity activity) {
        return activity.getTitle() == null ? "" : activity.getTitle().toString();
    }

    public static boolean isReportEnabled() {
        return ThemeUtils.isDebugMode();
    }

    public static void launchReport(Activity activity, ReferenceModel reference) {
        if (reference == null) {
            return;
        }
        FeedBackRequestBody body = newBody(FeedBackRequestBody.Type.refMeta, reference.getShareId());
        body.detail.put(KEY_REFER, new Gson().toJson(reference));
        showDialog(activity, R.string.report_desc, null, body, null);
    }

    public static void reportMissingLink(ReadingData data, String link, String title, int source) {
        FeedBackRequestBody body = newBody(FeedBackRequestBody.Type.refMeta, data == null ? null : data.shareId);
        body.reason = REASON_MISSING_LINK;
        body.detail.put(KEY_LINK, link);
        body.detail.put(KEY_TITLE, title);
        body.detail.put(KEY_PAGE, source);
        send(body, false);
    }

    // A reflowed page's report; the calling dialog's window stays hidden while the report is open
    public static void launch(Activity activity, Window window, ReadingData book, int pageNo) {
        FeedBackRequestBody body = newBody(FeedBackRequestBody.Type.pdfReflow, book.shareId);
        body.detail.put(KEY_PAGE, pageNo);
        if (window != null) {
            window.getDecorView().setVisibility(View.INVISIBLE);
        }
        showDialog(activity, R.string.report_desc, REFLOW_REASONS, body, window);
    }

    // The web reader's report: the page read, from the web or the reflowed paper
    public static void show(Activity activity, boolean fromWeb, ReadingData data, int page) {
        FeedBackRequestBody body = newBody(FeedBackRequestBody.Type.pdfReflow, data.shareId);
        body.detail.put(KEY_PAGE, page);
        body.detail.put(KEY_WEB, fromWeb);
        showDialog(activity, R.string.report_desc, REFLOW_REASONS, body, null);
    }

    public static void sendFeedback(ReadingData data, boolean great, String refer, String context, String summary) {
        FeedBackRequestBody body = summaryBody(data, refer, context, summary);
        body.reason = great ? REASON_GREAT : REASON_BAD;
        send(body, false);
    }

    public static void openReport(Activity activity, ReadingData data, String refer, String context, String summary) {
        showDialog(activity, R.string.ai_summary_report_subtitle, null, summaryBody(data, refer, context, summary), null);
    }

    static FeedBackRequestBody newBody(String type, String associateId) {
        FeedBackRequestBody body = new FeedBackRequestBody();
        body.type = type;
        body.associate_id = associateId;
        return body;
    }

    private static FeedBackRequestBody summaryBody(ReadingData data, String refer, String context, String summary) {
        FeedBackRequestBody body = newBody(TYPE_AI_SUMMARY, data == null ? null : data.shareId);
        body.detail.put(KEY_REFER, refer);
        body.detail.put(KEY_CONTEXT, context);
        body.content = summary;
        return body;
    }

    /**
     * The report dialog: with reasons, one must be picked; the notes are optional and go as the
     * report's content after any content the body already has.
     */
    static void showDialog(Activity activity, int subtitle, String[] reasons, FeedBackRequestBody body, Window hiddenWindow) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_report_layout_v2, null);
        ((TextView) view.findViewById(R.id.reportSubtitle)).setText(subtitle);
        RadioGroup options = view.findViewById(R.id.optionList);
        view.findViewById(R.id.labelQuestionType).setVisibility(reasons == null ? View.GONE : View.VISIBLE);
        if (reasons != null) {
            for (String reason : reasons) {
                RadioButton option = new RadioButton(activity);
                option.setText(reason);
                option.setTag(reason);
                options.addView(option);
            }
        }
        EditText notes = view.findViewById(R.id.et_note);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        dialog.setOnDismissListener(d -> {
            if (hiddenWindow != null) {
                hiddenWindow.getDecorView().setVisibility(View.VISIBLE);
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.report).setOnClickListener(v -> {
            if (reasons != null) {
                View checked = options.findViewById(options.getCheckedRadioButtonId());
                if (checked == null) {
                    Toaster.showToastById(R.string.bug_no_category_select);
                    return;
                }
                body.reason = (String) checked.getTag();
            }
            String note = notes.getText().toString().trim();
            if (!TextUtils.isEmpty(note)) {
                body.content = TextUtils.isEmpty(body.content) ? note : body.content + "\n" + note;
            }
            send(body, true);
            dialog.dismiss();
        });
        dialog.show();
    }

    static void send(FeedBackRequestBody body, boolean notify) {
        ApiClient.getInstance().getApiServer().feedBacks(body).enqueue(new Callback<BaseResp>() {
            @Override
            public void onResponse(Call<BaseResp> call, Response<BaseResp> response) {
                if (notify) {
                    Toaster.showToastById(response.isSuccessful() ? R.string.bug_reported : R.string.network_error);
                }
            }

            @Override
            public void onFailure(Call<BaseResp> call, Throwable t) {
                if (notify) {
                    Toaster.showToastById(R.string.network_error);
                }
            }
        });
    }
}
