package com.dormenix.report;

import android.app.Activity;

import com.dormenix.R;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.model.api.FeedBackRequestBody;

/**
 * The report of an AI chat answer, with the question it answers.
 */
public final class ReportHelper {
    private ReportHelper() {
    }

    public static void showReport(Activity activity, ReadingData data, String question, String answer) {
        FeedBackRequestBody body = ReportDialogLauncher.newBody(ReportDialogLauncher.TYPE_AI_CHAT, data == null ? null : data.shareId);
        body.detail.put(ReportDialogLauncher.KEY_QUESTION, question);
        body.detail.put(ReportDialogLauncher.KEY_ANSWER, answer);
        ReportDialogLauncher.showDialog(activity, R.string.ai_chat_report_subtitle, null, body, null);
    }
}
