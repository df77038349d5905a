package com.dormenix.utilities;

import android.content.Context;

import com.dormenix.App;
import com.dormenix.readinglist.ReadingRecordUiState;
import com.dormenix.service.PrefKeys;

import java.util.Set;

/**
 * {@link AppPrefs}' entries under the names the welcome, main and AI chat screens use.
 */
public class EventLogger {

    /** Stores the guide flow chosen on the welcome screen. */
    public static void logEvent(String guideFlow) {
        AppPrefs.saveStringAsyncAlt(guideFlow);
    }

    public static String getGuideFlow() {
        return AppPrefs.loadStringWithFallback();
    }

    public static boolean isGuideFinished() {
        return AppPrefs.loadBooleanFalseD();
    }

    public static Set<Integer> getCompletedSteps() {
        return AppPrefs.loadIntegerSet();
    }

    public static void addCompletedStep(int step) {
        AppPrefs.addIntegerToSet(step);
    }

    public static boolean isThinkOn() {
        return AppPrefs.loadBooleanFalse();
    }

    public static void setThinkOn(boolean on) {
        AppPrefs.saveBooleanFlagA(on);
    }

    /** Pro users may import larger files. */
    public static void setProUser(boolean isPro) {
        AppPrefs.saveCacheSizeLimit(isPro);
    }

    public static boolean shouldShowUpgradedDialog() {
        return AppPrefs.isUpgradePending();
    }

    public static void markUpgradedDialogShown() {
        AppPrefs.clearUpgradePending();
    }

    public static boolean shouldShowSettingsBadge() {
        return AppPrefs.loadBooleanTrueD();
    }

    public static void clearSettingsBadge() {
        AppPrefs.clearBooleanD();
    }

    public static boolean isLegacyUser() {
        return AppPrefs.loadBooleanFalseB();
    }

    /** At most once a day. */
    public static boolean shouldBindPhone() {
        return AppPrefs.saveIfChanged();
    }

    public static long getLastReminderTime() {
        return AppPrefs.loadLong();
    }

    public static void setLastReminderTime(long time) {
        AppPrefs.saveLongAlt(time);
    }

    public static long getLastSignInPromptTime() {
        return AppPrefs.loadLongAlt();
    }

    public static void setLastSignInPromptTime(long time) {
        AppPrefs.saveLongSync(time);
    }

    public static String getRegionId() {
        return App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE)
                .getString(ReadingRecordUiState.decodeString(""), null);
    }

    public static void setRegionId(String regionId) {
        App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE)
                .edit().putString(ReadingRecordUiState.decodeString(""), regionId).apply();
    }
}
