package com.dormenix.utilities;

import java.util.Set;

/**
 * {@link AppPrefs}' entries under the names the settings, the reading list and its items use.
 */
public class AppPreferences {

    public static boolean isFollowSystemDarkMode() {
        return AppPrefs.loadBooleanTrue();
    }

    public static boolean isAutoTranslate() {
        return AppPrefs.loadBooleanFalseC();
    }

    public static void setAutoTranslate(boolean enabled) {
        AppPrefs.saveBooleanFlagC(enabled);
    }

    public static boolean isTitleTranslateEnabled() {
        return AppPrefs.loadBooleanTrueAlt();
    }

    /** The provider of the last sign-in, stored by the sign-in callbacks. */
    public static String getLoginType() {
        return AppPrefs.loadStringEmpty();
    }

    /** The largest file that may be imported, in bytes; larger for pro users. */
    public static int getMaxFileSize() {
        return AppPrefs.loadCacheSizeLimit();
    }

    public static int getMaxImportFileSize() {
        return AppPrefs.loadCacheSizeLimit();
    }

    public static boolean shouldShowUpgrade() {
        return AppPrefs.isUpgradePending();
    }

    public static void markUpgradeShown() {
        AppPrefs.clearUpgradePending();
    }

    /** At most three times, once a day. */
    public static boolean shouldShowCouponDialog() {
        return AppPrefs.registerDeviceSlot();
    }

    /** The guide flow chosen on the welcome screen. */
    public static String getReferPage() {
        return AppPrefs.loadStringWithFallback();
    }

    /** True once the new user's guide has been gone through; the quick start follows it. */
    public static boolean isNewUser() {
        return AppPrefs.loadBooleanFalseD();
    }

    public static void setGuideFinished() {
        AppPrefs.setBooleanTrueC();
    }

    public static Set<Integer> getQuickStartTasks() {
        return AppPrefs.loadIntegerSet();
    }

    public static void addQuickStartTask(int task) {
        AppPrefs.addIntegerToSet(task);
    }

    public static long getImportGuideShownTime() {
        return AppPrefs.loadLongB();
    }

    public static void setImportGuideShownTime(long time) {
        AppPrefs.saveLongB(time);
    }
}
