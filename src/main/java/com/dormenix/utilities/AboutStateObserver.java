package com.dormenix.utilities;

import android.app.Activity;

import com.dormenix.api.ApiClient;
import com.dormenix.common.ResultCallback;
import com.dormenix.model.api.AndroidVersion;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The state behind the "about" entry of the settings: whether a newer version is out, and the support pictures.
 */
public class AboutStateObserver {

    public interface AboutStateListener {
        /**
         * @param hasUnreadBadge    a newer version than the installed one is out
         * @param hasRecommendBadge the installed version is below the lowest supported one
         */
        void onAboutState(boolean hasUnreadBadge, boolean hasRecommendBadge);
    }

    /**
     * Reads the version information of the remote configuration, as {@link AppConfigHelper} does, and tells the
     * listener on the main thread unless the activity has finished by then.
     */
    public static void observe(Activity activity, AboutStateListener listener) {
        ApiClient.getInstance().getApiServer().getConfigs()
                .subscribeOn(Schedulers.io())
                .filter(resp -> resp.code == 200 && resp.data != null && resp.data.version != null)
                .map(resp -> AndroidUtils.isSameLocaleTag() ? resp.data.version.android_cn : resp.data.version.android)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((AndroidVersion version) -> {
                    if (activity.isFinishing()) {
                        return;
                    }
                    int currentVersionCode = AndroidUtils.getVersionCode();
                    listener.onAboutState(version.the_latest_version_code > currentVersionCode,
                            currentVersionCode < version.minimum_support_version_code);
                }, Throwable::printStackTrace);
    }

    /**
     * The support picture to save: the enterprise WeChat QR code for pro users, the customer one otherwise.
     */
    public static void fetchSupportImageUrl(boolean isPro, ResultCallback<String> callback) {
        AppConfigHelper.getWeChatQrUrl(isPro, callback);
    }
}
