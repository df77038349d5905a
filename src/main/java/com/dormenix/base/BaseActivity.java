/*
 * Base activity that, on creation, sets the app-wide night mode from a stored preference and then
 * styles the status bar to match it. It also offers helpers that restyle the status bar and that
 * show or hide one loading dialog. The status bar icon contrast follows isDarkMode. showLoading
 * and hideLoading share the isLoading flag and one fragment tag, so they are meant to be used as a
 * pair on the same activity.
 */
package com.dormenix.base;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.dormenix.R;
import com.dormenix.fragment.LoadingDialogFragment;
import com.dormenix.model.api.ChallengeRequestBody;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.utilities.AppPrefs;
import com.dormenix.utilities.CategoryNameComparator;

public class BaseActivity extends AppCompatActivity {
    private static final String TAG = ChallengeRequestBody.decodeText("");

    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Night mode is set before the bar is styled, so the theme colour and icon contrast chosen
        // next reflect the mode picked here.
        applyNightMode();
        applyStatusBarStyle();
    }

    public void applyNightMode() {
        // When the stored flag is true the app follows the system setting; otherwise light mode is
        // forced whatever the system uses.
        if (AppPrefs.loadBooleanTrue()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    public void applyStatusBarStyle() {
        Window window = getWindow();
        WindowInsetsControllerCompat windowInsetsControllerCompat = WindowCompat.getInsetsController(window, window.getDecorView());
        // Dark icons (the "light status bar" appearance) are used only outside dark mode, so the
        // icons stay readable against the themed bar colour.
        windowInsetsControllerCompat.setAppearanceLightStatusBars(!isDarkMode());
        // The colour comes from the current theme's statusBarColor attribute, so it changes with
        // the night mode set in onCreate.
        window.setStatusBarColor(AndroidUtils.resolveThemeColor(this, R.attr.statusBarColor));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            window.setNavigationBarColor(0xFF000000);
        }
    }

    public void setLightStatusBar() {
        Window window = getWindow();
        WindowInsetsControllerCompat windowInsetsControllerCompat = WindowCompat.getInsetsController(window, window.getDecorView());
        windowInsetsControllerCompat.setAppearanceLightStatusBars(!isDarkMode());
        windowInsetsControllerCompat.setAppearanceLightStatusBars(true);
        window.setStatusBarColor(0xFFFFFFFF);
    }

    public void setDarkStatusBar() {
        Window window = getWindow();
        WindowInsetsControllerCompat windowInsetsControllerCompat = WindowCompat.getInsetsController(window, window.getDecorView());
        // False gives light icons, which stay readable on the opaque black bar set next.
        windowInsetsControllerCompat.setAppearanceLightStatusBars(false);
        window.setStatusBarColor(0xFF000000);
    }

    public void setTransparentStatusBar() {
        Window window = getWindow();
        WindowInsetsControllerCompat windowInsetsControllerCompat = WindowCompat.getInsetsController(window, window.getDecorView());
        windowInsetsControllerCompat.setAppearanceLightStatusBars(false);
        // Alpha zero makes the bar fully transparent, and the icons stay light.
        window.setStatusBarColor(0x00000000);
    }

    public void showLoading() {
        // Prevents a second dialog from stacking on one already shown.
        if (isLoading) {
            return;
        }

        // Once state is saved, a fragment commit would throw IllegalStateException. Returning here
        // leaves isLoading false, so a later call can still show the dialog.
        if (getSupportFragmentManager().isStateSaved()) {
            return;
        }

        isLoading = true;

        // showNow commits synchronously, so hideLoading can find the dialog by its tag straight
        // away.
        LoadingDialogFragment.newInstance()
                .showNow(getSupportFragmentManager(), CategoryNameComparator.decode(""));
    }

    public void hideLoading() {
        if (!isLoading) {
            return;
        }

        // The lookup uses the same tag that showLoading passes to showNow.
        LoadingDialogFragment dialogFragment =
                (LoadingDialogFragment) getSupportFragmentManager()
                        .findFragmentByTag(CategoryNameComparator.decode(""));

        if (dialogFragment != null) {
            // Unlike showLoading, hiding still works after state is saved, because
            // dismissAllowingStateLoss does not throw then.
            dialogFragment.dismissAllowingStateLoss();
        }
        // The flag is reset even when no fragment with the tag is found, so the next showLoading
        // is not blocked.
        isLoading = false;
    }

    public boolean isDarkMode() {
        return AndroidUtils.isDarkMode();
    }
}
