/*
 * Shows a dialog that offers two ways to share one ReadingData entry: as text through the link row
 * or as a file. show passes the entry as a parcelable argument. setupContent reads it back and
 * hides the link row when the entry cannot be shared by URL. onClick hands the content to
 * ShareUtils, and every click path ends by dismissing the dialog, whether or not anything was
 * shared.
 */
package com.dormenix.preview;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.dormenix.R;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.fragment.BaseBottomDialogFragment;
import com.dormenix.model.api.ChallengeRequestBody;
import com.dormenix.service.transfer.TaskBase;
import com.dormenix.utilities.ShareUtils;

import java.io.File;

public class ShareDialogFragment extends BaseBottomDialogFragment implements View.OnClickListener {

    private static final String KEY_READING_DATA = TaskBase.decode("");

    private ReadingData readingData;

    /**
     * With null data nothing is shown.
     */
    public static void show(FragmentManager manager, ReadingData data) {
        if (data == null) {
            return;
        }
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(TaskBase.decode(""), data);
        fragment.setArguments(bundle);
        fragment.show(manager, ChallengeRequestBody.decodeText(""));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_share_dialog_layout;
    }

    @Override
    protected void setupContent(@NonNull View contentView) {
        if (getArguments() != null) {
            readingData = getArguments().getParcelable(ChallengeRequestBody.decodeText(""));
        }
        // If no entry can be read, the dialog closes at once rather than showing rows with nothing
        // behind them.
        if (readingData == null) {
            dismissAllowingStateLoss();
            return;
        }

        LinearLayout shareLink = contentView.findViewById(R.id.share_link);
        // GONE removes the link row from the layout when canShareWithUrl is false.
        shareLink.setVisibility(readingData.canShareWithUrl() ? View.VISIBLE : View.GONE);
        shareLink.setOnClickListener(this);

        contentView.findViewById(R.id.share_file).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_link) {
            // canShareWithUrl is checked again on click, so a click without a shareable URL only
            // dismisses the dialog.
            if (readingData == null || !readingData.canShareWithUrl()) {
                dismissAllowingStateLoss();
            } else {
                ShareUtils.shareText(getActivity(), readingData.getShareContent());
                dismissAllowingStateLoss();
            }
        } else if (v.getId() == R.id.share_file) {
            if (readingData == null) {
                dismissAllowingStateLoss();
            } else {
                File shareFile = readingData.getShareFile();
                // When getShareFile returns null, the dialog just closes without starting a share.
                if (shareFile == null) {
                    dismissAllowingStateLoss();
                } else {
                    ShareUtils.shareFile(getActivity(), shareFile);
                    dismissAllowingStateLoss();
                }
            }
        }
    }
}
