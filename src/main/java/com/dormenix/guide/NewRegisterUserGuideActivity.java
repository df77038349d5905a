package com.dormenix.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dormenix.R;
import com.dormenix.utilities.DeepLinkHandler;

/**
 * A newly registered user's first screen: {@link UserGuideLoadingFragment} readies the new account,
 * then the welcome screen lets the user choose the guide.
 */
public class NewRegisterUserGuideActivity extends Hilt_NewRegisterUserGuideActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, NewRegisterUserGuideActivity.class);
        DeepLinkHandler.getInstance().copyActivityLinkTo(activity, intent);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_register_user_guide);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new UserGuideLoadingFragment())
                    .commit();
        }
    }

    void onUserGuideLoaded() {
        Intent intent = WelcomeActivity.createIntent(this);
        DeepLinkHandler.getInstance().copyActivityLinkTo(this, intent);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
