/*
 * Builds the one Retrofit client behind every ApiServer call and holds the sign-in helpers used
 * around it. getInstance triggers the package-private constructor once through ApiClientHolder.
 * The constructor wires OkHttp timeouts, an authenticator, two interceptors, a customised Gson and
 * an RxJava 3 call adapter, then stores the Retrofit in a static field that getApiServer reads.
 * getUserAgent supplies the header that AuthInterceptor adds.
 */
package com.dormenix.api;

import android.content.Intent;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dormenix.App;
import com.dormenix.R;
import com.dormenix.session.SessionManager;
import com.dormenix.signin.ThirdPartSignInActivity;
import com.dormenix.utilities.AppPrefs;
import com.dormenix.utilities.DateFormatter;
import com.dormenix.utilities.EventTracker;
import com.dormenix.utilities.Toaster;
import com.dormenix.utilities.gson.KeepSafeExclusionStrategy;
import com.dormenix.utilities.gson.ThreadSafeTypeAdapterFactory;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import common.StringLookup;

public class ApiClient {

    /**
     * Static, so every ApiClient shares whichever Retrofit the latest construction built.
     */
    private static Retrofit retrofit;

    ApiClient() {
        // Interceptors run in the order added, so RateLimitInterceptor receives the request with
        // AuthInterceptor's headers already added; OkHttp consults the authenticator only on 401
        // responses.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .authenticator(new TokenAuthenticator())
                .addInterceptor(new AuthInterceptor())
                .addInterceptor(new RateLimitInterceptor());

        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new ThreadSafeTypeAdapterFactory())
                .addSerializationExclusionStrategy(new KeepSafeExclusionStrategy())
                .create();

        retrofit = new Retrofit.Builder().client(builder.build())
                .baseUrl(DateFormatter.decodeString(""))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
    }

    public static ApiClient getInstance() {
        return ApiClientHolder.instance;
    }

    /**
     * Retrofit builds a new proxy on each call, but all of them share the same client.
     */
    public ApiServer getApiServer() {
        return retrofit.create(ApiServer.class);
    }

    /**
     * Returns true on the third-party channel, or when signed out after opening sign-in. It also
     * returns true when logout() returns true, after clearing the tracked user ID, opening sign-in
     * and showing the expiry toast. Only a signed-in session whose logout() returns false gets
     * false.
     */
    public static boolean checkSignInState(SessionManager userSession) {
        if (ThirdPartSignInActivity.class.getName().equals(App.getChannel())) {
            return true;
        }
        if (!userSession.isLoggedIn()) {
            startSignInActivity();
            return true;
        }
        AppPrefs.saveNonEmptyString(userSession.getDeviceId());
        if (userSession.logout()) {
            EventTracker.getInstance().clearUserId();
            startSignInActivity();
            Toaster.showToastById(R.string.account_expired_hint);
            return true;
        }
        return false;
    }

    public static void startSignInActivity() {
        Intent intent = new Intent(App.getAppContext(), ThirdPartSignInActivity.class);
        // NEW_TASK is required because the application context is not an Activity; with CLEAR_TASK
        // any existing task is cleared, leaving sign-in as the only screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        App.getAppContext().startActivity(intent);
    }

    public static String getUserAgent() {
        // Locale.US keeps the integer in ASCII digits whatever the device locale.
        return String.format(Locale.US, StringLookup.decodeString(""),
                DateFormatter.decodeString(""),
                StringLookup.decodeString(""),
                84,
                Build.VERSION.RELEASE,
                Build.MODEL);
    }
}
