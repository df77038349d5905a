/*
 * Shows a bottom-anchored dialog that asks PathPicker for an image path, has Glide resolve that
 * path to a File and hands the result to an ImageFileTarget built around this fragment. The save
 * button writes imageFile to the album through AlbumSaver, then shows a toast and closes on
 * success. The binding is only usable between onCreateView and onDestroyView, and saving fails
 * until imageFile holds a file.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.dormenix.R;
import com.dormenix.utilities.AlbumSaver;
import com.dormenix.utilities.PathPicker;
import com.dormenix.utilities.PathValidator;
import com.dormenix.utilities.ToastUtils;
import com.dormenix.x.ContactProSupportBinding;

import java.io.File;

public class ContactProSupportDialogFragment extends DialogFragment {
    @Nullable
    ContactProSupportBinding binding;
    @Nullable
    File imageFile;

    /**
     * The argument Bundle is empty, so the fragment needs no input to be created.
     */
    public static ContactProSupportDialogFragment newInstance() {
        Bundle args = new Bundle();
        ContactProSupportDialogFragment fragment = new ContactProSupportDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ContactProSupportBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The callback ignores empty paths and skips loading once the fragment is detached,
        // because requireContext throws IllegalStateException when there is no context.
        PathPicker.request((path, errorReason) -> {
            if (!PathValidator.isEmpty(path) && getContext() != null) {
                Glide.with(requireContext())
                        .asFile()
                        .load(path)
                        .into(new ImageFileTarget(this));
            }
        });
        // binding was just assigned in onCreateView, so it is non-null here even though the field
        // is marked nullable.
        binding.saveButton.setOnClickListener(v -> {
            if (saveToAlbum()) {
                ToastUtils.show(R.string.saved_to_album);
                // Dismissing with state loss allowed keeps the dialog from throwing if the click
                // lands after the host has saved its state.
                dismissAllowingStateLoss();
            } else {
                ToastUtils.show(R.string.fail_to_save);
            }
        });
    }

    /**
     * Returns false without calling AlbumSaver when the fragment is detached or no file has
     * arrived yet; otherwise it returns AlbumSaver's result.
     */
    private boolean saveToAlbum() {
        if (getContext() == null || imageFile == null) {
            return false;
        }
        return AlbumSaver.save(requireContext(), imageFile);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is styled in onStart because the dialog and its window exist by then; either
        // one being absent just skips the styling.
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setWindowAnimations(R.style.BottomToTopAnim);
        View decorView = window.getDecorView();
        // Clearing the decor padding together with a MATCH_PARENT width lets the content reach
        // both screen edges.
        decorView.setPadding(0, 0, 0, 0);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // A null background drops the default dialog frame, so only the inflated layout is drawn.
        window.setBackgroundDrawable(null);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is gone while the fragment may live on, so the binding is dropped to stop using
        // destroyed views.
        binding = null;
    }
}
