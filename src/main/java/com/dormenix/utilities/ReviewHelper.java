/*
 * Drives the Play in-app review prompt and the stored counters that decide when it appears.
 * requestReviewInfo must finish first to supply the ReviewInfo that launchReviewFlow2 uses.
 * shouldShowReview allows a prompt when counter A reaches 20 or counter B reaches 40, and 90 days
 * have passed since a stored time. markReviewPrompted and launchReviewFlow2 update these counters
 * and times in AppPrefs.
 */
package com.dormenix.utilities;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.dormenix.common.ResultCallback;
import com.dormenix.model.api.UserPhoneTokenRequestBody;

import java.util.Calendar;

public class ReviewHelper {

    /**
     * 申请弹出(GP谷歌)评价界面数据，需要在调用{@link #launchReviewFlow2}之前提前异步请求
     * @param activity 当前Activity
     * @param callback 结果回调
     */
    public static void requestReviewInfo(Activity activity, ResultCallback<ReviewInfo> callback) {
        ReviewManager reviewManager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> reviewInfoRequest = reviewManager.requestReviewFlow();
        reviewInfoRequest.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can request for actual review flow.
                ReviewInfo reviewInfo = task.getResult();
                if (reviewInfo != null) {
                    callback.onResult(reviewInfo, null);
                } else {
                    // A successful task with no result is still passed on as an error, so the
                    // caller never gets null info without an exception.
                    callback.onResult(null, new Exception(UserPhoneTokenRequestBody.decodeString("")));
                }
            } else {
                callback.onResult(null, task.getException());
            }
        });
    }

    /**
     * 弹出(GP谷歌)评价界面
     * @param activity 当前Activity
     * @param reviewInfo 由{@link #requestReviewInfo}获得的评价信息
     * @param callback 结束回调
     */
    public static void launchReviewFlow2(Activity activity, ReviewInfo reviewInfo, ResultCallback<Boolean> callback) {
        ReviewManager reviewManager = ReviewManagerFactory.create(activity);
        Task<Void> flow = reviewManager.launchReviewFlow(activity, reviewInfo);
        // Any completion, success or failure, reports true, because the Play API does not say
        // whether a review was left.
        flow.addOnCompleteListener(task -> {
            // 评价界面弹出了就行了，不需要知道结果
            if (callback != null)
                callback.onResult(true, null);
        });

        // A counter is cleared only after it reaches its threshold, so a launch below the
        // threshold keeps the count; the day start is saved in either case.
        int countA = AppPrefs.loadIntZero();
        int countB = AppPrefs.loadIntZeroAlt();
        if (countA >= 20) AppPrefs.resetCounterA();
        if (countB >= 40) AppPrefs.resetCounterB();
        // Truncating to local midnight means a launch at 15:40 stores 00:00 of that day.
        Calendar d = Calendar.getInstance();
        d.set(Calendar.MILLISECOND, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.HOUR_OF_DAY, 0);
        AppPrefs.saveLongAsyncAlt(d.getTimeInMillis());
    }

    /**
     * 检测当前是否需要弹出评价
     */
    public static boolean shouldShowReview() {
        if (AndroidUtils.isSameLocaleTag()) return false;
        int countA = AppPrefs.loadIntZero();
        int countB = AppPrefs.loadIntZeroAlt();
        long timeMillis = AppPrefs.loadLongD();
        // Integer division counts whole days, so 89.9 days gives 89 and fails the 90-day check.
        long diffDays = (System.currentTimeMillis() - timeMillis) / (1000 * 60 * 60 * 24);
        boolean arriveXdays = diffDays >= 90;
        return (countA >= 20 || countB >= 40) && arriveXdays;
    }

    /**
     * 登记评价功能使用情况
     */
    public static void markReviewPrompted() {
        // The daily check runs before counter A is incremented and the new time is saved.
        ReviewHelper.resetDailyCounterIfDue();
        AppPrefs.incrementCounterA();
        Calendar d = Calendar.getInstance();
        d.set(Calendar.MILLISECOND, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.HOUR_OF_DAY, 0);
        AppPrefs.saveLongAsync(d.getTimeInMillis());
    }

    private static void resetDailyCounterIfDue() {
        long timeMillis = AppPrefs.loadLongC();
        long diffDays = (System.currentTimeMillis() - timeMillis) / (1000 * 60 * 60 * 24);
        // Counter B rises at most once per call, and only when at least 24 hours have passed since
        // the stored time.
        boolean arriveXdays = diffDays >= 1;
        if (arriveXdays) {
            AppPrefs.incrementCounterB();
        }
    }
}
