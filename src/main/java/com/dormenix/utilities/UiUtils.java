package com.dormenix.utilities;

import android.app.Activity;

import com.google.api.client.util.DateTime;

/**
 * {@link AndroidUtils}' helpers under the names the settings, the reading list and its items use.
 */
public class UiUtils {

    public static int dpToPx(double dp) {
        return AndroidUtils.dpToPx(dp);
    }

    public static int dp2px(double dp) {
        return AndroidUtils.dpToPx(dp);
    }

    public static int getAttrColor(Activity activity, int attrId) {
        return AndroidUtils.resolveThemeColor(activity, attrId);
    }

    public static int getThemeColor(Activity activity, int attrId) {
        return AndroidUtils.resolveThemeColor(activity, attrId);
    }

    public static boolean isNightMode() {
        return AndroidUtils.isDarkMode();
    }

    public static void hideSoftInput(Activity activity) {
        AndroidUtils.hideKeyboard(activity);
    }

    public static String formatFileSize(long bytes) {
        return AndroidUtils.formatFileSize(bytes);
    }

    public static String formatDate(DateTime dateTime) {
        return AndroidUtils.getLastReadDateText(dateTime);
    }

    public static String formatCouponAmount(int cents) {
        return AndroidUtils.formatCentsAsPrice(cents);
    }

    /**
     * The text of the special offer card: the coupon reminder when one is set, else one of the offers.
     */
    public static String getCouponReminder() {
        return AndroidUtils.getSpecialOfferBanner();
    }

    public static void setCouponReminder(String reminder) {
        AndroidUtils.setOfferBannerOverride(reminder);
    }

    public static String getNonProTitle() {
        return AndroidUtils.getSpecialOfferBanner();
    }

    public static String getPaperShareUrl(String paperId) {
        return AndroidUtils.wrapWithLabel(paperId);
    }

    public static String getReadingShareUrl(String readingId) {
        return AndroidUtils.wrapWithTag(readingId);
    }

    public static boolean isFeatureEnabled() {
        return AndroidUtils.decodedValuesMatch();
    }
}
