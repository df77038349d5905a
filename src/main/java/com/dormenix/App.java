/*
 * Application class that, at process start, records its own context, runs one-time SDK setup and
 * registers an activity lifecycle tracker. initSdks returns before any setup when
 * AndroidUtils.isSameLocaleTag() is true and AppPrefs.loadBooleanFalseAlt() is false. Otherwise it
 * loads native code, configures file logging, starts the analytics SDK, installs a global RxJava
 * error handler, optionally activates on start and initializes the experiment manager. Static
 * accessors expose the context, channel and current activity, and loadTypeface caches fonts loaded
 * from assets.
 */
package com.dormenix;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.NeverBackupStrategy;
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;
import com.dormenix.logging.LogFlattener;
import com.dormenix.utilities.ActivationManager;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.utilities.AppPrefs;
import com.dormenix.utilities.CacheDirs;
import com.dormenix.utilities.EventTracker;
import com.dormenix.utilities.LogUtils;
import com.dormenix.utilities.NativeBootstrap;
import com.dormenix.utilities.experiment.GrowthBookManager;
import com.dormenix.account.StringConstants;
import com.dormenix.account.StringResources;

import dagger.hilt.android.HiltAndroidApp;

import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

@HiltAndroidApp
public class App extends Hilt_App {
    /** Process-wide application context; set in {@link #onCreate}. */
    private static Context appContext;

    /**
     * Package-visible so classes in this package can assign it; until then getChannel() returns
     * null.
     */
    static String channel;
    /**
     * Held weakly so that remembering the current activity does not keep it alive after it is
     * gone.
     */
    static WeakReference<Activity> currentActivity;

    @Override
    public void onCreate() {
        // Hilt_App.onCreate() performs the injection here, so injected members exist before SDK
        // setup starts.
        super.onCreate();
        // Stored before initSdks() because initAppLog() passes appContext to AppLog.init() and
        // loadTypeface() reads it through getAppContext().
        appContext = this;
        initSdks();
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
    }

    public static void initSdks() {
        // Setup is skipped only when both conditions hold; if either one differs, every step below
        // runs.
        if (AndroidUtils.isSameLocaleTag() && !AppPrefs.loadBooleanFalseAlt()) {
            return;
        }
        NativeBootstrap.initNativeLibrary();
        initLogger();
        initAppLog();
        initRxErrorHandler();
        // Activation on start runs only when this stored flag is true, and clearFlagB() is called
        // right after it.
        if (AppPrefs.isFlagTrueC()) {
            ActivationManager.getInstance().activateOnStart();
            AppPrefs.clearFlagB();
        }
        GrowthBookManager.getInstance().init();
    }

    /**
     * Returns the process-wide application context.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static App getInstance() {
        // Returns null if called before onCreate() has stored the context; otherwise the cast
        // succeeds because appContext is set to this App.
        return (App) appContext;
    }

    public static String getChannel() {
        return channel;
    }

    /**
     * Returns the current Activity.
     * Returns null if none is set or the activity has been garbage collected.
     */
    public static Activity getCurrentActivity() {
        WeakReference<Activity> activityRef = currentActivity;
        return activityRef != null ? activityRef.get() : null;
    }

    private static void initLogger() {
        // Integer.MIN_VALUE lets every level through. Output is written to date-named files under
        // the cache root with no backups, and the clean age is 3*60*60*1000 = 10,800,000 ms.
        XLog.init(new LogConfiguration.Builder()
                .logLevel(Integer.MIN_VALUE)
                .tag(StringResources.decode(""))
                .enableThreadInfo()
                .enableStackTrace(5)
                .enableBorder()
                .build(), new FilePrinter
                .Builder(CacheDirs.getCacheRootPath())
                .fileNameGenerator(new DateFileNameGenerator())
                .backupStrategy(new NeverBackupStrategy())
                // clear logs older than 3 hours
                .cleanStrategy(new FileLastModifiedCleanStrategy(3 * 60 * 60 * 1000L))
                .flattener(new LogFlattener())
                .build());
    }

    /**
     * Starts the analytics SDK with auto-start on and both auto-tracking and SDK logging off, then
     * sends one event map. Encryption and compression are enabled before AppLog.init() is called.
     */
    private static void initAppLog() {
        InitConfig config = new InitConfig(StringConstants.decode(""), StringResources.decode(""));
        config.setUriConfig(0);
        config.setAutoStart(true);
        config.setAutoTrackEnabled(false);
        config.setLogEnable(false);
        AppLog.setEncryptAndCompress(true);
        AppLog.init(appContext, config);

        HashMap<String, Object> params = new HashMap<>();
        // The event's single entry takes one of two values, depending on
        // AndroidUtils.isLargeScreen().
        String value = AndroidUtils.isLargeScreen() ? StringConstants.decode("") : StringResources.decode("");
        params.put(StringConstants.decode(""), value);
        EventTracker.getInstance().sendMapEvent(params);
    }

    private static void initRxErrorHandler() {
        // Replaces RxJava's global handler, whose default is to hand undeliverable errors to the
        // thread's uncaught exception handler.
        RxJavaPlugins.setErrorHandler(error -> {
            // Unwraps the wrapper so the type checks below test the real cause. If the wrapper has
            // no cause, error becomes null and reaches the logger.
            if (error instanceof UndeliverableException) {
                error = error.getCause();
            }
            // I/O and interruption failures are dropped silently; every other error is logged
            // against App.
            if (error instanceof IOException || error instanceof InterruptedException) {
                return;
            }

            LogUtils.logErrorForClassWithThrowable(App.class, StringConstants.decode(""), error);
        });
    }

    /**
     * Keyed by the path argument. Entries are never removed and access is not synchronized.
     */
    private static final HashMap<String, Typeface> typefaceCache = new HashMap<>();

    public static Typeface loadTypeface(String path) {
        Typeface typeface = null;
        // Returns null without touching the cache when path equals this decoded constant. A null
        // path fails this check and goes on to the cache lookup.
        if (StringResources.decode("").equals(path)) {
            return null;
        }
        // On a cache miss, the font is loaded from the formatted asset path and stored. If loading
        // throws, the error is printed, nothing is cached and null is returned, so the next call
        // tries again.
        if ((typeface = typefaceCache.get(path)) == null) {
            try {
                String assetPath = String.format(StringConstants.decode(""), path);
                typeface = Typeface.createFromAsset(getAppContext().getAssets(), assetPath);
                typefaceCache.put(path, typeface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return typeface;
    }
}
