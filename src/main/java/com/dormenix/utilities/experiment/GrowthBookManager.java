/*
 * Holds the app's single GrowthBook client and keeps its feature definitions and targeting
 * attributes up to date. init builds the client with the two tracking callbacks, applies default
 * attributes, then starts a background download of the feature JSON. A successful download is
 * cached to a file and applied on the main thread. If the download fails, the cached copy is
 * applied, and retries continue only while no cache exists. Callers use whenReady to wait for
 * features, then read values through the typed getters, which return the caller's default until
 * init has run.
 */
package com.dormenix.utilities.experiment;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.dormenix.App;
import com.dormenix.common.ResultCallback;
import com.dormenix.database.user.UserInfoEntity;
import com.dormenix.exceptions.TranslateLimitException;
import com.dormenix.model.api.UserPhoneTokenRequestBody;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.utilities.AppPrefs;

import growthbook.sdk.java.GBContext;
import growthbook.sdk.java.GrowthBook;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GrowthBookManager {
    private static GrowthBookManager instance;
    public static GrowthBook growthBook;
    private final OkHttpClient httpClient = new OkHttpClient();
    private final HashMap<String, Object> attributes = new HashMap<>();
    /**
     * Volatile so that polls in whenReady see the flag set by fetchFeatures' main-thread
     * subscriber as soon as it is written.
     */
    private volatile boolean featuresLoaded = false;
    private Disposable featureLoadDisposable;
    private long lastSyncTime = 0;
    private String cachedFeatures;
    /**
     * 60 * 60 * 2 * 1000 = 7,200,000 ms, so a cache file older than two hours is treated as
     * absent.
     */
    private final int cacheMaxAgeMillis = 60 * 60 * 2 * 1000;

    private GrowthBookManager() {
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from creating two instances.
     */
    public static GrowthBookManager getInstance() {
        if (instance == null) {
            synchronized (GrowthBookManager.class) {
                if (instance == null) {
                    instance = new GrowthBookManager();
                }
            }
        }
        return instance;
    }

    /**
     * Empty text is skipped so an empty result never overwrites a cache file. Bytes use the
     * platform default charset, and write errors are printed and swallowed.
     */
    private void writeCache(String string) {
        if (TextUtils.isEmpty(string)) {
            return;
        }
        File cacheFile = new File(App.getAppContext().getCacheDir(), TranslateLimitException.pd(""));
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(cacheFile);
            outputStream.write(string.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Once the in-memory copy is set it is returned with no age check. Only the file is aged: a
     * file last modified three hours ago gives 10,800,000 > 7,200,000, so it is deleted and null
     * is returned.
     */
    private String readCache() {
        if (!TextUtils.isEmpty(cachedFeatures)) {
            return cachedFeatures;
        }
        try {
            File cacheFile = new File(App.getAppContext().getCacheDir(), UserPhoneTokenRequestBody.pd(""));
            if (!cacheFile.exists()) {
                return null;
            }
            if ((System.currentTimeMillis() - cacheFile.lastModified()) > cacheMaxAgeMillis) {
                cacheFile.delete();
                return null;
            }
            String result = AndroidUtils.readFileText(cacheFile);
            if (TextUtils.isEmpty(result)) {
                return null;
            }
            cachedFeatures = result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cachedFeatures;
    }

    private void fetchFeatures() {
        // Disposing an earlier load that is still running keeps only the newest request able to
        // apply features.
        if (featureLoadDisposable != null && !featureLoadDisposable.isDisposed()) {
            featureLoadDisposable.dispose();
        }
        featureLoadDisposable = Observable.<String>create(emitter -> {
                    // The current time in milliseconds fills the second format argument, so every
                    // request URL differs.
                    Request request = new Request.Builder().url(String.format(TranslateLimitException.pd(""),
                                    UserPhoneTokenRequestBody.pd(""), System.currentTimeMillis())).get()
                            .build();

                    // Runs on an IO thread. A network failure, a non-JSON body or a missing nested
                    // object throws here, and retryWhen receives that error.
                    String string = httpClient.newCall(request).execute().body().string();
                    JsonElement jsonElement = JsonParser.parseString(string).getAsJsonObject()
                            .getAsJsonObject(TranslateLimitException.pd(""));
                    String string1 = jsonElement.toString();
                    writeCache(string1);
                    emitter.onNext(string1);
                    emitter.onComplete();
                })
                // Keep retrying while there is no cached copy to fall back on
                .retryWhen(observable -> observable.flatMap(
                        observable1 -> {
                            // While there is no cached copy, the request is retried once per
                            // second without limit. As soon as a cache exists, the error is passed
                            // on and the error handler applies that copy.
                            if (TextUtils.isEmpty(readCache()) && growthBook != null) {
                                return Observable.timer(1000L, TimeUnit.MILLISECONDS);
                            }
                            return Observable.error(observable1);
                        }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        string -> {
                            // Runs on the main thread. An empty object string is not applied, so
                            // featuresLoaded stays false.
                            if (growthBook != null && !TextUtils.isEmpty(string)) {
                                growthBook.setFeatures(string);
                                featuresLoaded = true;
                            }
                        },
                        throwable -> {
                            // Reached only when a cache exists or the client is gone. The cached
                            // copy then stands in for the failed download.
                            String fallbackFeatures = readCache();
                            if (growthBook != null && !TextUtils.isEmpty(fallbackFeatures)) {
                                growthBook.setFeatures(fallbackFeatures);
                                featuresLoaded = true;
                            }
                        });
    }

    public void init() {
        // The static client makes repeat calls no-ops. It must exist before setAttributes, which
        // returns early while it is null, and before fetchFeatures, whose callbacks need it.
        if (growthBook != null) {
            return;
        }
        GBContext context = GBContext.builder()
                .trackingCallback(new ExperimentTrackingCallback(this))
                .featureUsageCallback(new FeatureUsageTracker(this))
                .build();
        growthBook = new GrowthBook(context);
        setAttributes(buildDefaultAttributes());
        fetchFeatures();
    }

    // Polls until features are loaded; while online, keeps waiting for up to 5 seconds
    public void whenReady(ResultCallback<Boolean> callback) {
        // Starts the five-second window. The field is shared, so a second call restarts the window
        // for any poll still running.
        lastSyncTime = System.currentTimeMillis();
        Observable.<Boolean>create(
                        emitter -> {
                            if (featuresLoaded) {
                                emitter.onNext(true);
                                emitter.onComplete();
                                return;
                            }
                            // Throwing here makes retryWhen poll again after 300 ms. If online and
                            // features arrive at 1.2 s, the callback gets true by about 1.5 s. If
                            // offline or past 5 s, it gets false.
                            if (AndroidUtils.isInternetConnected() && (System.currentTimeMillis() - lastSyncTime) <= 5000L) {
                                throw new Exception(TranslateLimitException.pd(""));
                            }
                            emitter.onNext(false);
                            emitter.onComplete();
                        })
                .retryWhen(throwableObservable ->
                        throwableObservable.flatMap(
                                throwable -> {
                                    // Without a client there is nothing to wait for, so the error
                                    // ends polling and the callback receives false.
                                    if (growthBook != null) {
                                        return Observable.timer(300L, TimeUnit.MILLISECONDS);
                                    }
                                    return Observable.error(throwable);
                                }))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> callback.onResult(aBoolean, null),
                        throwable -> callback.onResult(false, null));
    }

    public void setAttributes(HashMap<String, Object> map) {
        if (growthBook == null) {
            return;
        }
        // New values are merged over earlier ones, and later keys overwrite. The whole accumulated
        // map is serialized to JSON and sent on every call. Calls made before init are dropped
        // rather than stored.
        attributes.putAll(map);
        growthBook.setAttributes(new Gson().toJson(attributes));
    }

    public void setUserAttributes(UserInfoEntity user) {
        if (user == null) {
            return;
        }
        // A null user leaves attributes untouched. The user's fields are merged over the existing
        // attributes instead of replacing them.
        HashMap<String, Object> map = new HashMap<>();
        map.put(TranslateLimitException.pd(""), user.accountState);
        map.put(UserPhoneTokenRequestBody.pd(""), user.createAt);
        map.put(TranslateLimitException.pd(""), user.extId);
        map.put(UserPhoneTokenRequestBody.pd(""), user.extId);
        setAttributes(map);
    }

    public void resetAttributes() {
        if (growthBook == null) {
            return;
        }
        // Clearing first drops user-specific values, and the defaults are then rebuilt and sent
        // again.
        attributes.clear();
        setAttributes(buildDefaultAttributes());
    }

    public HashMap<String, Object> buildDefaultAttributes() {
        HashMap<String, Object> map = new HashMap<>();
        // Device identity comes from a persisted UUID, so targeting stays stable across launches.
        map.put(UserPhoneTokenRequestBody.pd(""), AppPrefs.getOrCreateUuid());
        map.put(TranslateLimitException.pd(""), AndroidUtils.getVersionName());
        String source = TranslateLimitException.pd("");
        // The third default is one of two fixed values, chosen by whether one fixed string
        // contains another.
        String attributeValue = source.contains(UserPhoneTokenRequestBody.pd(""))
                ? TranslateLimitException.pd("")
                : UserPhoneTokenRequestBody.pd("");
        map.put(UserPhoneTokenRequestBody.pd(""), attributeValue);
        return map;
    }

    public boolean getBooleanFeature(String featureKey, boolean defaultValue) {
        // Before init, the caller's default is returned without contacting the client.
        if (growthBook == null) {
            return defaultValue;
        }
        return growthBook.getFeatureValue(featureKey, defaultValue);
    }

    public String getStringFeature(String featureKey, String defaultValue) {
        if (growthBook == null) {
            return defaultValue;
        }
        return growthBook.getFeatureValue(featureKey, defaultValue);
    }

    public void logFeatureAfterDelay() {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(
                () -> {
                    boolean featureEnabled = GrowthBookManager.getInstance()
                            .getBooleanFeature(UserPhoneTokenRequestBody.pd(""), false);
                    Log.d(TranslateLimitException.pd(""), String.valueOf(featureEnabled));
                }, 5000L);
    }

    public boolean hasFeatureVariantA() {
        // The flag's string value is compared with a fixed expected value. Before init, the
        // fallback default is compared instead.
        String variationId = GrowthBookManager.getInstance()
                .getStringFeature(UserPhoneTokenRequestBody.pd(""), TranslateLimitException.pd(""));
        return UserPhoneTokenRequestBody.pd("").equals(variationId);
    }

    public boolean hasFeatureVariantB() {
        String variationId = GrowthBookManager.getInstance()
                .getStringFeature(UserPhoneTokenRequestBody.pd(""), TranslateLimitException.pd(""));
        return UserPhoneTokenRequestBody.pd("").equals(variationId);
    }
}
