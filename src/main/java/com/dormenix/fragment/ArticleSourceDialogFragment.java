/*
 * Shows a bottom sheet under the sources_title heading that lists the sources of an article
 * reference, one row for each distinct host name that is not empty. show stores the reference and
 * a download-failed flag in the arguments. setupContent, which the base class calls while creating
 * the view, reads them back, changes the intro text for the failure case and builds the list. A
 * row tap hands the resource to the hosting ArticleSummaryActivity and closes the sheet; with any
 * other host activity the tap does nothing.
 */
package com.dormenix.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormenix.App;
import com.dormenix.R;
import com.dormenix.article.ArticleSourceAdapter;
import com.dormenix.article.ArticleSummaryActivity;
import com.dormenix.model.api.ReferenceModel;
import com.dormenix.model.api.ResourceModel;
import com.dormenix.readinglist.ReadingRecordUiState;
import strings.ChildStringDecoder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@Deprecated
public class ArticleSourceDialogFragment extends BaseBottomDialogFragment {

    private static final String KEY_REFERENCE = ChildStringDecoder.decodeString("");
    private static final String KEY_DOWNLOAD_FAILED = ReadingRecordUiState.decodeString("");

    /**
     * Set in setupContent; the sheet dismisses itself when it cannot be read.
     */
    private ReferenceModel reference;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_article_source_layout;
    }

    @Override
    protected String getTitle() {
        return App.getAppContext().getString(R.string.sources_title);
    }

    public static void show(FragmentManager fm, ReferenceModel reference, boolean isDownloadFailed) {
        ArticleSourceDialogFragment fragment = new ArticleSourceDialogFragment();
        Bundle data = new Bundle();
        data.putSerializable(ReadingRecordUiState.decodeString(""), reference);
        data.putSerializable(ChildStringDecoder.decodeString(""), isDownloadFailed);
        fragment.setArguments(data);
        fragment.show(fm, ReadingRecordUiState.decodeString(""));
    }

    @Override
    protected void setupContent(View view) {
        // Missing arguments or a missing reference close the sheet at once rather than showing an
        // empty list.
        if (getArguments() == null) {
            dismissAllowingStateLoss();
            return;
        }
        reference = (ReferenceModel) getArguments().getSerializable(ChildStringDecoder.decodeString(""));
        if (reference == null) {
            dismissAllowingStateLoss();
            return;
        }
        boolean isDownloadFailed = getArguments().getBoolean(ReadingRecordUiState.decodeString(""), false);
        if (isDownloadFailed) {
            TextView tv = view.findViewById(R.id.source_introduce);
            tv.setText(R.string.source_introduce_for_download_failure);
        }
        RecyclerView rcv = view.findViewById(R.id.rcv);
        rcv.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false));
        List<ResourceModel> data = new ArrayList<>();
        // Keeps the first resource for each host: two links on one host plus one with an empty
        // host name give a single row.
        HashSet<String> resources = new HashSet<>();
        for (ResourceModel resource : reference.resources) {
            String hostname = resource.getHostName();
            if (TextUtils.isEmpty(hostname) || resources.contains(hostname)) {
                continue;
            }
            resources.add(hostname);
            data.add(resource);
        }
        ArticleSourceAdapter adapter = new ArticleSourceAdapter(R.layout.item_article_source_layout, data);
        // The lambda captures data, so a position indexes the deduplicated list that the adapter
        // shows.
        adapter.setOnItemClickListener((adapter12, view1, position) -> {
            FragmentActivity act = this.requireActivity();
            if (act instanceof ArticleSummaryActivity) {
                ((ArticleSummaryActivity) act).onResourceClicked(data.get(position));
                dismissAllowingStateLoss();
            }
        });
        rcv.setAdapter(adapter);
    }
}
