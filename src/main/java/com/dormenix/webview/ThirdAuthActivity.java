package com.dormenix.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dormenix.R;
import com.dormenix.session.SessionManager;
import com.dormenix.utilities.StringResolver;
import com.dormenix.utilities.Toaster;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Connects a Reddit or Twitter account: opens the app server's authorization page for the provider with the
 * session's token, and answers RESULT_OK when the page comes back to the app's callback address with success.
 */
public class ThirdAuthActivity extends Hilt_ThirdAuthActivity {
    private static final String EXTRA_PROVIDER = StringResolver.resolve("");

    @Inject
    SessionManager sessionManager;

    public static Intent createTwitterIntent(Context context) {
        return new Intent(context, ThirdAuthActivity.class).putExtra(EXTRA_PROVIDER, StringResolver.resolve(""));
    }

    public static Intent createRedditIntent(Context context) {
        return new Intent(context, ThirdAuthActivity.class).putExtra(EXTRA_PROVIDER, StringResolver.resolve(""));
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_auth);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return onAuthRedirect(request.getUrl().toString(), request.getUrl().isHierarchical() ? request.getUrl().getQueryParameter(StringResolver.resolve("")) : null);
            }
        });
        Map<String, String> headers = new HashMap<>();
        headers.put(StringResolver.resolve(""), StringResolver.resolve("") + sessionManager.getAccessToken());
        headers.put(StringResolver.resolve(""), sessionManager.getDeviceId());
        webView.loadUrl(StringResolver.resolve("") + getIntent().getStringExtra(EXTRA_PROVIDER), headers);
    }

    // the authorization ends on the app's callback address, with the status code in the query
    boolean onAuthRedirect(String url, String code) {
        if (!url.startsWith(StringResolver.resolve(""))) {
            return false;
        }
        if (String.valueOf(200).equals(code)) {
            setResult(RESULT_OK);
        } else {
            Toaster.showToastById(R.string.connect_failed);
        }
        finish();
        return true;
    }
}
