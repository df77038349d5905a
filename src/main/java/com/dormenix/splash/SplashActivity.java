/*
 * Launch screen that decides where the app goes first. onCreate shows the splash image and records
 * a first-launch event when the stored flag is set. If the locale check passes and the stored
 * boolean is false, it shows a terms dialog. Agreeing stores consent, may request a permission,
 * initialises SDKs and then navigates, while declining finishes the activity; without the dialog
 * it navigates at once. navigateNext waits for the experiment manager, then opens sign-in, welcome
 * or main, each forwarding deep-link data and finishing the splash.
 */
package com.dormenix.splash;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.widget.ImageView;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.hjq.permissions.XXPermissions;
import com.dormenix.App;
import com.dormenix.R;
import com.dormenix.session.SessionManager;
import com.dormenix.common.ResultCallback;
import com.dormenix.fragment.CommonDialog;
import com.dormenix.guide.WelcomeActivity;
import com.dormenix.layout.SplashActivityBinding;
import com.dormenix.main.MainActivity;
import com.dormenix.model.api.UserActivitiesResponse;
import com.dormenix.signin.ThirdPartSignInActivity;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.utilities.AppConfigHelper;
import com.dormenix.utilities.AppPrefs;
import com.dormenix.utilities.DeepLinkHandler;
import com.dormenix.utilities.EventTracker;
import com.dormenix.utilities.NativeBootstrap;
import com.dormenix.utilities.StringHelper;
import com.dormenix.utilities.experiment.GrowthBookManager;

import javax.inject.Inject;

public class SplashActivity extends Hilt_SplashActivity {

    private SplashActivityBinding binding;

    @Inject
    SessionManager userSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        binding = SplashActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Bottom padding stays zero, so content reaches under the navigation bar while the top
            // and sides clear the system bars.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, 0);
            return insets;
        });

        ImageView splashImage = findViewById(R.id.splashImage);
        int splashImageSrc = isDarkMode() ? R.drawable.icon_splash_image_night : R.drawable.icon_splash_image;
        splashImage.setImageResource(splashImageSrc);

        // When the stored flag is set, the event is recorded and the flag is cleared, so later
        // launches skip this branch unless something sets it again.
        if (AppPrefs.isEnabledDefaultTrue()) {
            //first launch
            EventTracker.getInstance().recordFirstLaunch();
            AppPrefs.resetFlag();
        }

        // The consent dialog appears only when the locale check passes and the stored boolean is
        // false. In every other case navigation starts straight away.
        if (AndroidUtils.isSameLocaleTag() && !AppPrefs.loadBooleanFalseAlt()) {
            SpannableString spannableString = AndroidUtils.buildAgreementText(this, R.string.user_privacy_explain);
            CommonDialog.newInstance().setTitle(getString(R.string.terms_of_service_and_privacy))
                    .setSpannableDescription(spannableString)
                    .setConfirmText(getString(R.string.common_agree)).setConfirmListener(v -> {
                        AppPrefs.setBooleanTrue();
                        // SDK setup and navigation run whatever the permission outcome, because
                        // this callback ignores both granted and error.
                        requestPermissions((granted, error) -> {
                            App.initSdks();
                            navigateNext();
                        });
                    }).setCancelText(getString(R.string.common_disagree)).setCancelListener(v -> finish())
                    .showDialog(getSupportFragmentManager());
        } else {
            navigateNext();
        }
    }

    /**
     * When NativeBootstrap reports disabled, the callback is called at once with true and no
     * prompt appears. Otherwise XXPermissions requests the single permission and reports back
     * through SplashPermissionCallback.
     */
    private void requestPermissions(ResultCallback<Boolean> callback) {
        boolean anySuit = NativeBootstrap.isEnabled();
        if (!anySuit){
            callback.onResult(true, null);
            return;
        }
        XXPermissions.with(this).permission(UserActivitiesResponse.decodeText("")).request(new SplashPermissionCallback(this, callback));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // prepare runs on every resume, not only the first one.
        NativeBootstrap.prepare();
    }

    private void navigateNext() {
        // The version check starts only when the key check reports blank. This method does not
        // wait for its result before routing.
        if (AndroidUtils.isBlankKey()) {
            AppConfigHelper.fetchAndCheckVersion(this, true, null);
        }
        // Routing waits until the experiment manager is ready and ignores whether it succeeded.
        // Logged-in users with an empty stored string go to welcome, other logged-in users go to
        // main, and everyone else goes to sign-in.
        GrowthBookManager.getInstance().whenReady((success,error) -> {
            if (userSession.isLoggedIn()) {
                if (StringHelper.isNullOrEmpty(AppPrefs.loadStringWithFallback())) {
                    navigateToWelcome();
                } else {
                    navigateToMain();
                }
            } else {
                navigateToSignIn();
            }
        });
    }

    /**
     * Each navigate method puts deep-link data from DeepLinkHandler on the new intent. It then
     * finishes the splash so Back does not return here, and applies a fade transition.
     */
    private void navigateToSignIn() {
        Intent intent = new Intent(this, ThirdPartSignInActivity.class);
        DeepLinkHandler.getInstance().copyActivityLinkTo(this, intent);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        DeepLinkHandler.getInstance().copyActivityLinkTo(this, intent);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void navigateToWelcome() {
        Intent intent = WelcomeActivity.createIntent(this);
        DeepLinkHandler.getInstance().copyActivityLinkTo(this, intent);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the first-launch flag here as well leaves it off after any splash run,
        // whichever path onCreate took.
        AppPrefs.resetFlag();
    }
}
