package com.dormenix.signin;

import org.robolectric.annotation.Config;
import android.app.Application;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;

import androidx.appcompat.app.AppCompatActivity;

import com.dormenix.model.api.UserTokenResponse;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInWebViewClientTest {

    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return true; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void redirectWithoutTokensReportsAnErrorAndClosesTheDialog() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Exception[] error = new Exception[1];
        boolean[] signedIn = new boolean[1];
        SignInByWebPageDialogFragment dialog = SignInByWebPageDialogFragment.newInstance("provider", "https://sign.in/page")
                .setCallback(new SignInResultCallback() {
                    @Override public void onSignInResult(String provider, UserTokenResponse response) { signedIn[0] = true; }
                    @Override public void onError(Exception e) { error[0] = e; }
                });
        dialog.show(activity.getSupportFragmentManager(), "web");
        shadowOf(Looper.getMainLooper()).idle();

        new SignInWebViewClient(dialog, "provider").shouldOverrideUrlLoading(dialog.binding.webView,
                request("https://sign.in/callback?code=401&msg=denied"));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(error[0]);
        assertFalse(signedIn[0]);
        assertTrue(dialog.isRemoving() || !dialog.isAdded());
    }
}
