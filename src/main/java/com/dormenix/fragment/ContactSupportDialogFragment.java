/*
 * Shows a support dialog anchored to the bottom of the screen, with title and body text chosen by
 * a boolean flag read from the arguments. It also looks up a support image URL for that flag and
 * has Glide download the image as a file into an ImageFileTarget built with this fragment. The
 * save button copies cacheFile to the album, so saving works only once cacheFile holds a file. The
 * view binding exists only between onCreateView and onDestroyView.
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
import com.dormenix.databinding.ContactSupportBinding;
import com.dormenix.readinglist.ReadingDataDownloadUiState;
import com.dormenix.utilities.AboutStateObserver;
import com.dormenix.utilities.BundleKeys;
import com.dormenix.utilities.FileUtil;
import com.dormenix.utilities.StringUtils;
import com.dormenix.utilities.ToastUtils;

import java.io.File;

public class ContactSupportDialogFragment extends DialogFragment {


	/**
	 * Puts the flag into a fresh Bundle under a decoded key and attaches it as the arguments, so
	 * the flag survives the fragment being recreated.
	 */
	public static ContactSupportDialogFragment newInstance(boolean isPro) {
		Bundle args = new Bundle();
		args.putBoolean(BundleKeys.decode(""), isPro);

		ContactSupportDialogFragment fragment = new ContactSupportDialogFragment();
		fragment.setArguments(args);
		return fragment;
	}

	private static final String proArgKey = ReadingDataDownloadUiState.decode("");

	ContactSupportBinding  binding;

	/**
	 * Stays null until a file is assigned; while it is null, saveImageToAlbum returns false and
	 * the user sees the failure toast, for example when save is tapped before the download ends.
	 */
	File cacheFile;
	@Override
	public View onCreateView(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		this.binding = ContactSupportBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// With no arguments, or no value under the key, the flag stays false and the regular
		// support strings are used.
		boolean isPro = false;
		if (getArguments() != null) {
			isPro = getArguments().getBoolean(ReadingDataDownloadUiState.decode(""), false);
		}

		String title, content;
		if (isPro) {
			title = getString(R.string.pro_support_title);
			content = getString(R.string.pro_support_content);
		}
		else{
			title = getString(R.string.support_title);
			content = getString(R.string.support_content);
		}

		// init ui
		binding.titleText.setText(title);
		binding.contentText.setText(content);

		// load support image
		AboutStateObserver.fetchSupportImageUrl(isPro, (url, error)->{
			if (!StringUtils.isEmpty(url) && getContext() != null) {
				Glide.with(requireContext())
						.asFile()
						.load(url)
						.into(new ImageFileTarget(this));
			}
		});

		// bind click
		binding.saveButton.setOnClickListener(v -> {
			// On success it shows a toast and closes the dialog; dismissAllowingStateLoss does not
			// throw if the state was already saved. On failure the dialog stays open so the user
			// can try again.
			if (saveImageToAlbum()) {
				ToastUtils.show(R.string.saved_to_album);
				dismissAllowingStateLoss();
			}
			else {
				ToastUtils.show(R.string.fail_to_save);
			}
		});
	}

	/**
	 * Returns false when there is no context or no file, and otherwise returns FileUtil's result
	 * unchanged.
	 */
	private boolean saveImageToAlbum() {
		if (getContext() == null) return false;
		if (cacheFile == null) return false;
		return FileUtil.saveToAlbum(requireContext(), cacheFile);
	}


	@Override
	public void onStart() {
		super.onStart();

		// resize dialog window
		Dialog dialog = getDialog();
		if (null != dialog) {
			Window window = dialog.getWindow();
			if (null != window) {
				// animation
				window.setWindowAnimations(R.style.BottomToTopAnim);

				// width
				View decor = window.getDecorView();
				// Clearing the decor padding and using a MATCH_PARENT width make the dialog span
				// the full screen width; the null background drops the window's own background
				// drawable.
				decor.setPadding(0, 0, 0, 0);
				window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				window.setBackgroundDrawable(null);
				WindowManager.LayoutParams lp = window.getAttributes();
				// Bottom gravity keeps the dialog at the screen edge that BottomToTopAnim slides
				// it in from.
				lp.gravity = Gravity.BOTTOM;
				window.setAttributes(lp);
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping the binding releases the destroyed view hierarchy, since the fragment itself
		// can outlive its view.
		binding = null;
	}
}
