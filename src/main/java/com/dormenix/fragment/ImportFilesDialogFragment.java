/*
 * Shows a dialog along the bottom of the screen with an import button and a cancel button, built
 * on a view binding. The caller supplies the import action with the chained
 * setOnImportClickListener before showing the dialog. onViewCreated wires both buttons, onStart
 * restyles the window each time the dialog becomes visible, and onDestroyView drops the binding.
 */
package com.dormenix.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.dormenix.R;
import com.dormenix.layout.ImportFilesBinding;

public class ImportFilesDialogFragment extends DialogFragment {
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private ImportFilesBinding binding;
    /**
     * Held only in this field and not in the arguments, so a dialog that the system recreates has
     * no listener.
     */
    private View.OnClickListener onImportClickListener;

    public static ImportFilesDialogFragment newInstance() {
        return new ImportFilesDialogFragment();
    }

    public ImportFilesDialogFragment setOnImportClickListener(View.OnClickListener listener) {
        this.onImportClickListener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ImportFilesBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.cancelButton.setOnClickListener(v -> dismissAllowingStateLoss());

        // With no listener set, the import button does nothing and the dialog stays open. With a
        // listener, the listener runs first and the dialog is dismissed after it.
        binding.importButton.setOnClickListener(v -> {
            if (onImportClickListener != null) {
                onImportClickListener.onClick(v);
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Full width, content height, no padding, no background and bottom gravity
                // together make the dialog sit along the lower edge of the screen, and it slides
                // in with the given animation style.
                window.setWindowAnimations(R.style.BottomToTopAnim);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(null);
                WindowManager.LayoutParams winParams = window.getAttributes();
                winParams.gravity = Gravity.BOTTOM;
                window.setAttributes(winParams);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
