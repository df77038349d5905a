package com.dormenix.fragment;

import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;

import com.dormenix.R;

/**
 * Shows where imported papers come from and offers to browse the device's files.
 */
public class ImportFilesGuideDialogFragment extends BaseBottomDialogFragment {

    private View.OnClickListener browseClickListener;
    private ImportGuideCallback dismissCallback;

    public static ImportFilesGuideDialogFragment newInstance() {
        return new ImportFilesGuideDialogFragment();
    }

    public ImportFilesGuideDialogFragment setOnBrowseClickListener(View.OnClickListener listener) {
        this.browseClickListener = listener;
        return this;
    }

    public ImportFilesGuideDialogFragment setOnDismissCallback(ImportGuideCallback callback) {
        this.dismissCallback = callback;
        return this;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_import_files_guide_dialog;
    }

    @Override
    protected void setupContent(View view) {
        view.findViewById(R.id.btn_browse_files).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (browseClickListener != null) {
                browseClickListener.onClick(v);
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissCallback != null) {
            dismissCallback.onGuideDismissed();
        }
    }
}
