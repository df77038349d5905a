package com.dormenix.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dormenix.R;

import org.json.JSONObject;

/**
 * Shows the Tencent captcha page; a passed check hands its ticket and random string to the callback,
 * which resends the verify code request with them.
 */
public class TencentCaptchaDialogFragment extends DialogFragment {

    public interface Callback {
        void onVerified(String ticket, String randStr);
    }

    private Callback callback;

    public static TencentCaptchaDialogFragment newInstance() {
        return new TencentCaptchaDialogFragment();
    }

    public TencentCaptchaDialogFragment setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void showDialog(FragmentManager manager) {
        show(manager, FragmentKeys.DialogKeys.decodeText(""));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tencent_captcha_layout, container, false);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView webView = view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, FragmentKeys.DialogKeys.decodeText(""));
        webView.loadUrl(FragmentKeys.DialogKeys.decodeText(""));
    }

    // called by the captcha page with its result: {"ret": 0 when passed, "ticket", "randstr"}
    @JavascriptInterface
    public void onCaptchaResult(String result) {
        try {
            JSONObject json = new JSONObject(result);
            if (json.optInt("ret", -1) == 0 && callback != null) {
                String ticket = json.optString("ticket");
                String randStr = json.optString("randstr");
                requireActivity().runOnUiThread(() -> callback.onVerified(ticket, randStr));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismissAllowingStateLoss();
    }
}
