package com.dormenix.utilities;

public class MetricsUtils {

    public static int dpToPx(double dp) {
        return AndroidUtils.dpToPx(dp);
    }
}
