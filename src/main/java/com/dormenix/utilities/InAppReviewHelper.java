package com.dormenix.utilities;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.dormenix.common.ResultCallback;

/**
 * The in-app review steps of {@link ReviewHelper} under the names the main screen uses.
 */
public class InAppReviewHelper {

    public static boolean shouldRequestReview() {
        return ReviewHelper.shouldShowReview();
    }

    public static void requestReviewInfo(Activity activity, ResultCallback<ReviewInfo> callback) {
        ReviewHelper.requestReviewInfo(activity, callback);
    }

    public static void launchReview(Activity activity, ReviewInfo reviewInfo, ResultCallback<Boolean> callback) {
        ReviewHelper.launchReviewFlow2(activity, reviewInfo, callback);
    }
}
