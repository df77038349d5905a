package com.dormenix.utilities;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

/**
 * {@link AndroidUtils}' theme, size and device helpers under the names the main screen, the AI chat and the
 * sign-in requests use.
 */
public class ThemeUtils {

    public static int dp(double dp) {
        return AndroidUtils.dpToPx(dp);
    }

    public static int dpToPx(double dp) {
        return AndroidUtils.dpToPx(dp);
    }

    public static int getAttrColor(Activity activity, int attrId) {
        return AndroidUtils.resolveThemeColor(activity, attrId);
    }

    public static int getThemeColor(Activity activity, int attrId) {
        return AndroidUtils.resolveThemeColor(activity, attrId);
    }

    public static int getAttrColorForView(View view, int attrId) {
        return AndroidUtils.resolveThemeColorFromView(view, attrId);
    }

    public static void setTint(ImageView imageView, int color) {
        AndroidUtils.tintImageView(imageView, color);
    }

    public static boolean isDarkMode() {
        return AndroidUtils.isDarkMode();
    }

    public static void hideKeyboard(View view) {
        AndroidUtils.hideKeyboardForView(view);
    }

    public static void copyText(String text) {
        AndroidUtils.copyToClipboard(text);
    }

    public static String encodeToString(byte[] bytes) {
        return AndroidUtils.encodeBase64(bytes);
    }

    public static boolean isTablet() {
        return AndroidUtils.isLargeScreen();
    }

    public static boolean isDomesticVersion() {
        return AndroidUtils.decodedValuesMatch();
    }

    public static boolean isDebugMode() {
        return AndroidUtils.decodedValueContains();
    }
}
