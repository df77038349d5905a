/*
 * Shows a sign-in web page in a dialog. newInstance stores the URL and an extra string in the
 * arguments. onViewCreated checks both, installs sign-in WebView and Chrome clients that get this
 * fragment (and the extra), turns on scripting and DOM storage, and loads the URL. onStart sizes
 * the window to 90% by 80% of the screen, centres it, and registers the fragment as key listener.
 * Back then moves through the WebView history first.
 */
package com.dormenix.signin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dormenix.database.category.ReadingDataCategory;
import com.dormenix.databinding.SignInWebPageBinding;
import com.dormenix.model.api.AISummaryResponse;
import com.dormenix.utilities.StringUtils;

public class SignInByWebPageDialogFragment extends DialogFragment
		implements DialogInterface.OnKeyListener {

	/**
	 * The URL goes under ReadingDataCategory's decoded key and the extra under AISummaryResponse's
	 * decoded key; onViewCreated reads them back with the same calls.
	 */
	public static SignInByWebPageDialogFragment newInstance(String extra, String url) {
		// args
		Bundle args = new Bundle();
		args.putString(ReadingDataCategory.decode(""), url);
		args.putString(AISummaryResponse.decode(""), extra);

		// instance
		SignInByWebPageDialogFragment fragment = new SignInByWebPageDialogFragment();
		fragment.setArguments(args);
		return fragment;
	}

	private static final String urlArgKey = ReadingDataCategory.decode("");
	private static final String titleArgKey = AISummaryResponse.decode("");
	private static final String extraArgKey = ReadingDataCategory.decode("");

	SignInWebPageBinding binding;

	SignInResultCallback signInListener;

	/**
	 * Returns this, so the call can be chained straight after newInstance.
	 */
	public SignInByWebPageDialogFragment setCallback(SignInResultCallback callback) {
		this.signInListener = callback;
		return this;
	}


	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		this.binding = SignInWebPageBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// check args
		if (getArguments() == null) {
			dismissAllowingStateLoss();
			return;
		}

		String extra = getArguments().getString(AISummaryResponse.decode(""));
		String url = getArguments().getString(ReadingDataCategory.decode(""));

		if (StringUtils.isEmpty(extra) || StringUtils.isEmpty(url)) {
			dismissAllowingStateLoss();
			return;
		}


		// set webview
		binding.webView.setWebViewClient(new SignInWebViewClient(this, extra));
		binding.webView.setWebChromeClient(new SignInWebChromeClient(this));

		// set webview setting
		WebSettings ws = binding.webView.getSettings();
		// Scripts and DOM storage are turned on for the page, and LOAD_NO_CACHE makes the WebView
		// load from the network instead of reading its cache.
		ws.setJavaScriptEnabled(true);
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		ws.setNeedInitialFocus(true);
		ws.setSupportZoom(false);


		// Overview mode and a wide viewport let the page lay out at its own width and then scale
		// down to fit the dialog.
		ws.setLoadWithOverviewMode(true);
		ws.setUseWideViewPort(true);
		ws.setDisplayZoomControls(false);

		ws.setDomStorageEnabled(true);

		// loading page
		binding.webView.loadUrl(url);
	}



	@Override
	public void onStart() {
		super.onStart();

		// resize dialog window
		Dialog dialog = getDialog();
		// enable android back key
		if (null != dialog) {
			// Without this listener, back presses would never reach onKey and the dialog would
			// handle them itself.
			dialog.setOnKeyListener(this);
			Window window = dialog.getWindow();
			if (null != window) {
				// width
				Activity activity = getActivity();
				// With no activity the window keeps its default size, but the key listener is
				// already in place.
				if (null == activity) return;
				DisplayMetrics dm = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
				View decor = window.getDecorView();
				decor.setPadding(0, 0, 0, 0);


				// The int casts truncate; for example, a 1080x2400 screen gives a 972x1920 window.
				int width = (int) (dm.widthPixels * 0.9);
				int height = (int) (dm.heightPixels * 0.8);

				window.setLayout(width, height);
				window.setBackgroundDrawable(null);
				WindowManager.LayoutParams lp = window.getAttributes();
				lp.gravity = Gravity.CENTER;
				window.setAttributes(lp);
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the reference to the destroyed views; onKey checks for null before using the
		// binding.
		this.binding = null;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// When the WebView has history, back goes to the previous page and the key is consumed.
		// Otherwise false lets the dialog handle back as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (binding != null && binding.webView.canGoBack()) {
				binding.webView.goBack();
				return true;
			}
		}
		return false;
	}
}
