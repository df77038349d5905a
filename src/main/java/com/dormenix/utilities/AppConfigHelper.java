/*
 * Fetches the remote configuration, stores it in the local database and uses its version info to
 * decide whether to offer an upgrade. fetchAndCheckVersion does the network call and the database
 * write on an IO thread, then moves to the main thread with the AndroidVersion chosen for the
 * device locale. From there it either reports the comparison straight to the callback (silent
 * mode) or goes through showUpgradeDialog. The dialog's positive button either downloads the APK
 * with progress in the dialog and starts installation at 100, or opens a store page. The getters
 * read the first cached Config row on an IO thread and report nothing until such a row exists.
 */
package com.dormenix.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.dormenix.App;
import com.dormenix.R;
import com.dormenix.api.ApiClient;
import com.dormenix.common.ResultCallback;
import com.dormenix.database.AppDatabase;
import com.dormenix.database.config.Config;
import com.dormenix.database.user.UserDao;
import com.dormenix.model.api.AndroidVersion;
import com.dormenix.model.api.ConfigModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 应用配置辅助类，用于获取远程配置、检查更新和显示更新对话框。
 */
public class AppConfigHelper {

    /**
     * 检查更新，有新版本时显示升级对话框。
     * @param activity 触发检查的 Activity 上下文。
     * @param callback 结果回调，返回 true 表示有新版本。
     */
    public static void checkUpdate(Activity activity, ResultCallback<Boolean> callback) {
        // Non-silent mode: showUpgradeDialog reports the version comparison to the callback and
        // then decides whether to show anything.
        fetchAndCheckVersion(activity, false, callback);
    }

    /**
     * 获取远程配置并检查版本。
     * @param activity         触发检查的 Activity 上下文。
     * @param silentCheckUpdate 是否静默检查（true 时不显示对话框）。
     * @param callback         结果回调，返回 true 表示有新版本。
     */
    public static void fetchAndCheckVersion(Activity activity, boolean silentCheckUpdate, ResultCallback<Boolean> callback) {
        // subscribeOn applies upstream, so the request, the map lambda and its database write all
        // run on an IO thread before observeOn switches to the main thread. Network or database
        // errors go to printStackTrace, and the callback is then never invoked.
        ApiClient.getInstance().getApiServer().getConfigs()
                .subscribeOn(Schedulers.io())
                .map(resp -> {
                    // Only a response with code 200 and non-null data is stored and yields version
                    // info.
                    if (resp.code == 200 && resp.data != null) {
                        // 更新本地配置
                        Config config = new Config();
                        config.enterpriseWeChatQRURL = resp.data.qywx.qr_url;
                        config.customerWeChatQRURL = resp.data.cswx.qr_url;
                        config.interestOptions = resp.data.interest_options;
                        config.adSlogans = resp.data.ad_slogans;
                        // The getters below read only the first row returned by getConfig, so this
                        // stored row is what they see.
                        AppDatabase.Companion.getInstance().configDao().deleteOldAndInsertNew(config);

                        // 根据设备区域选择对应的版本信息
                        if (AndroidUtils.isSameLocaleTag()) {
                            return resp.data.version.android_cn;
                        } else {
                            return resp.data.version.android;
                        }
                    }
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(androidVersion -> {
                    if (silentCheckUpdate) {
                        if (callback != null) {
                            // The comparison is reported with no UI. For example, a remote code of
                            // 42 against an installed 41 reports true, and 42 against 42 reports
                            // false.
                            callback.onResult(androidVersion.the_latest_version_code > AndroidUtils.getVersionCode(), null);
                        }
                        return;
                    }
                    showUpgradeDialog(activity, androidVersion, callback);
                }, Throwable::printStackTrace);
    }

    /**
     * Closes a possibly null Closeable and logs an IOException instead of throwing it. Other
     * exception types still propagate.
     */
    static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes any earlier file at the destination, then enqueues an asynchronous OkHttp call whose
     * response goes to DownloadCallback. The method returns at once. A new OkHttpClient is built
     * for each download.
     */
    private static void downloadApk(String url, File destFile, ResultCallback<Integer> callback) {
        if (destFile.exists()) {
            destFile.delete();
        }
        Request request = new Request.Builder().url(url).build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new DownloadCallback(callback, destFile));
    }

    /**
     * Any exception from FileProvider or startActivity is only printed, so the dialog stays in its
     * downloading state.
     */
    private static void installApk(Activity activity, File apkFile) {
        try {
            Intent intent = new Intent(UserDao.decodeString(""));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // A content Uri lets another app read a file in app-specific storage. FileProvider
            // throws IllegalArgumentException if the file is outside the paths configured for the
            // authority, and the catch below handles that.
            Uri uri = FileProvider.getUriForFile(App.getAppContext(), StringDecoder.decodeString(""), apkFile);
            intent.setDataAndType(uri, UserDao.decodeString(""));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the dialog into its downloading state: the positive button is disabled with the
     * updating text, the negative button is hidden and the progress bar is shown at 0.
     */
    private static void startDownload(Activity context, AndroidVersion version, AlertDialog dialog, ProgressBar bar) {
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (positiveButton != null) {
            positiveButton.setEnabled(false);
            positiveButton.setText(R.string.app_updating);
        }
        if (negativeButton != null) {
            negativeButton.setVisibility(View.GONE);
        }
        bar.setProgress(0);
        bar.setVisibility(View.VISIBLE);

        // The file name is formatted with the_latest_version, so each version downloads to its own
        // file in the app's external files directory.
        File destFile = new File(App.getAppContext().getExternalFilesDir(null), String.format(StringDecoder.decodeString(""), version.the_latest_version));
        downloadApk(version.apk_url, destFile, (downloadProgress, e) -> {
            // A negative progress value means the download failed. The buttons go back to their
            // pre-download state, with the label chosen by force_update, and a failure toast is
            // shown.
            if (downloadProgress < 0) {
                bar.setProgress(0);
                if (positiveButton != null) {
                    positiveButton.setEnabled(true);
                    positiveButton.setText(version.force_update ? R.string.app_upgrade_now : R.string.app_upgrade);
                }
                if (negativeButton != null) {
                    negativeButton.setVisibility(View.VISIBLE);
                }
                Toaster.showToastById(R.string.app_download_failure);
                return;
            }
            bar.setProgress(downloadProgress);
            // At 100 or more the APK install is started. The dialog is not dismissed here.
            if (downloadProgress >= 100) {
                installApk(context, destFile);
            }
        });
    }

    /**
     * 显示升级对话框。
     * @param activity       触发检查的 Activity。
     * @param androidVersion 远程返回的版本信息，可为 null。
     * @param callback       回调，返回 true 表示有新版本。
     */
    public static void showUpgradeDialog(Activity activity, @Nullable AndroidVersion androidVersion, ResultCallback<Boolean> callback) {
        // Returns without invoking the callback when the activity is gone or no version info
        // arrived.
        if (activity == null || activity.isDestroyed() || androidVersion == null) {
            return;
        }
        int currentVersionCode = AndroidUtils.getVersionCode();
        boolean hasNewVersion = androidVersion.the_latest_version_code > currentVersionCode;
        if (callback != null) {
            // The callback always gets the result before any dialog appears, including when there
            // is no new version.
            callback.onResult(hasNewVersion, null);
        }
        if (!hasNewVersion) {
            return;
        }
        // 如果当前版本低于最低支持版本，强制升级
        if (currentVersionCode < androidVersion.minimum_support_version_code) {
            // This changes the shared object, so startDownload later picks the "upgrade now"
            // label. For example, an installed code of 30 against a minimum of 35 forces the
            // upgrade.
            androidVersion.force_update = true;
        }

        View dialogContentView = LayoutInflater.from(activity).inflate(R.layout.dialog_version_upgrade_layout, null);
        TextView versionNameView = dialogContentView.findViewById(R.id.version_name);
        versionNameView.setText(androidVersion.the_latest_version);
        TextView versionDescView = dialogContentView.findViewById(R.id.version_desc);
        versionDescView.setText(Html.fromHtml(androidVersion.version_info));
        ProgressBar downloadProgress = dialogContentView.findViewById(R.id.download_progress);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setView(dialogContentView)
                .setCancelable(false);
        // A forced update has no "later" button. Together with setCancelable(false), the user
        // cannot dismiss the dialog.
        if (!androidVersion.force_update) {
            builder.setNegativeButton(R.string.app_upgrade_later, (d, which) -> {});
        }
        // The positive listener is null here and replaced after show(). AlertDialog's own button
        // handler would dismiss the dialog, while a View.OnClickListener set on the button keeps
        // it open during the download.
        builder.setPositiveButton(androidVersion.force_update ? R.string.app_upgrade_now : R.string.app_upgrade, null);
        AlertDialog dialog = builder.create();
        // The dialog must be shown before setDialogButtonStyle, because AlertDialog creates its
        // buttons only when shown and getButton returns null before that.
        dialog.show();

        // 设置积极按钮的样式和点击事件
        setDialogButtonStyle(activity, dialog, AlertDialog.BUTTON_POSITIVE, v -> {
            // The in-app download runs only when the locale check passes and apk_url is non-empty.
            // Otherwise a store page opens, and a forced update keeps the dialog on screen.
            if (AndroidUtils.isSameLocaleTag() && !TextUtils.isEmpty(androidVersion.apk_url)) {
                startDownload(activity, androidVersion, dialog, downloadProgress);
            } else {
                if (!androidVersion.force_update) {
                    dialog.dismiss();
                }
                openAppStore(activity);
            }
        });
        // With a null listener the builder's empty "later" handler stays in place, so tapping that
        // button just dismisses the dialog.
        setDialogButtonStyle(activity, dialog, AlertDialog.BUTTON_NEGATIVE, null);
    }

    /**
     * 设置对话框按钮的样式。
     * @param context       上下文。
     * @param dialog        对话框实例。
     * @param whichButton   按钮类型，如 AlertDialog.BUTTON_POSITIVE。
     * @param clickListener 点击监听器，null 表示不设置。
     */
    public static void setDialogButtonStyle(Activity context, AlertDialog dialog, int whichButton, View.OnClickListener clickListener) {
        // Call only after dialog.show(). setTextColor comes after setTextAppearance because the
        // appearance style also sets a color, and the later call wins.
        Button button = dialog.getButton(whichButton);
        button.setTextAppearance(R.style.AlertDialogButtonAppearance);
        button.setTextColor(AndroidUtils.resolveThemeColor(context, R.attr.baseButtonSecond));
        if (clickListener != null) {
            button.setOnClickListener(clickListener);
        }
    }

    /**
     * 按包名构造 Uri 并启动对应页面，失败时改用备用 Uri。
     * @param activity 上下文。
     */
    public static void openAppStore(Context activity) {
        // The first Uri and action come from decoded strings plus the package name. If starting
        // that activity throws, a second decoded Uri is tried, and an exception from that attempt
        // propagates to the caller.
        final String appPackageName = activity.getPackageName();
        try {
            Uri uri = Uri.parse(UserDao.decodeString("") + appPackageName);
            Intent intent = new Intent(StringDecoder.decodeString(""), uri);
            // NEW_TASK is added because the parameter is a plain Context, which may not be an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Uri uri = Uri.parse(UserDao.decodeString("") + appPackageName);
            Intent intent = new Intent(StringDecoder.decodeString(""), uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    /**
     * 获取缓存的微信二维码 URL。
     * @param qywx     true 获取企业微信二维码，false 获取客户微信二维码。
     * @param callback 回调，返回二维码 URL。
     */
    public static void getWeChatQrUrl(boolean qywx, ResultCallback<String> callback) {
        Observable.create(emitter -> {
                    // A missing or empty config table becomes onError, which only prints the stack
                    // trace, so the callback is never called in that case.
                    List<Config> configs = AppDatabase.Companion.getInstance().configDao().getConfig();
                    if (configs == null || configs.isEmpty()) {
                        emitter.onError(new Exception(StringDecoder.decodeString("")));
                        return;
                    }
                    // The first row's enterprise or customer QR URL is chosen by the qywx flag.
                    emitter.onNext(qywx ? configs.get(0).enterpriseWeChatQRURL : configs.get(0).customerWeChatQRURL);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((url) -> {
                    if (callback != null) {
                        callback.onResult((String) url, null);
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * 获取缓存的兴趣选项配置。
     * @param callback 回调，返回兴趣选项对象。
     */
    public static void getInterestOptions(ResultCallback<ConfigModel.InterestOptions> callback) {
        Observable.create(emitter -> {
                    List<Config> configs = AppDatabase.Companion.getInstance().configDao().getConfig();
                    if (configs == null || configs.isEmpty()) {
                        emitter.onError(new Exception(StringDecoder.decodeString("")));
                        return;
                    }
                    // A row without interest options is also treated as an error rather than
                    // delivering null.
                    if (configs.get(0).interestOptions == null) {
                        emitter.onError(new Exception(UserDao.decodeString("")));
                        return;
                    }
                    emitter.onNext(configs.get(0).interestOptions);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((options) -> {
                    if (callback != null) {
                        callback.onResult((ConfigModel.InterestOptions) options, null);
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * 获取缓存的广告语配置，随机选择一条指定类型的广告语。
     * @param type     广告语类型。
     * @param callback 回调，返回随机选中的广告语项。
     */
    public static void getRandomSlogan(String type, ResultCallback<ConfigModel.ADSlogans.Item> callback) {
        Observable.create(emitter -> {
                    List<Config> configs = AppDatabase.Companion.getInstance().configDao().getConfig();
                    if (configs == null || configs.isEmpty()) {
                        emitter.onError(new Exception(UserDao.decodeString("")));
                        return;
                    }
                    ConfigModel.ADSlogans adSlogans = configs.get(0).adSlogans;
                    // The same no-callback error path applies when there is no slogan list or it
                    // is empty.
                    if (adSlogans == null || adSlogans.items == null || adSlogans.items.isEmpty()) {
                        emitter.onError(new Exception(StringDecoder.decodeString("")));
                        return;
                    }
                    List<ConfigModel.ADSlogans.Item> items = new ArrayList<>();
                    for (ConfigModel.ADSlogans.Item item : adSlogans.items) {
                        // TextUtils.equals is null-safe, so a null type matches only items whose
                        // type is null.
                        if (TextUtils.equals(item.type, type)) {
                            items.add(item);
                        }
                    }
                    if (items.isEmpty()) {
                        // When no item has the requested type, the error message includes that
                        // type.
                        emitter.onError(new Exception(UserDao.decodeString("") + type));
                    } else {
                        if (items.size() == 1) {
                            emitter.onNext(items.get(0));
                        } else {
                            // Several matches are picked uniformly. For example, three items give
                            // nextInt(3), an index from 0 to 2.
                            emitter.onNext(items.get(new Random().nextInt(items.size())));
                        }
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((item) -> {
                    if (callback != null) {
                        callback.onResult((ConfigModel.ADSlogans.Item) item, null);
                    }
                }, Throwable::printStackTrace);
    }
}
