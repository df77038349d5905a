/*
 * Shows a welcome screen with two buttons that both lead to MainActivity. The start button and the
 * skip button each make a tracker call and log an event, then call openMainActivity with true or
 * false. That flag becomes an intent extra that tells MainActivity which button was pressed. The
 * screen finishes itself on leaving, so it is not kept on the back stack.
 */
package com.dormenix.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.dormenix.R;
import com.dormenix.base.BaseActivity;
import com.dormenix.database.category.ReadingDataCategory;
import com.dormenix.databinding.WelcomeBinding;
import com.dormenix.main.MainActivity;
import com.dormenix.utilities.EventLogger;
import com.dormenix.utilities.GuideTracker;
import com.dormenix.utilities.IntentRouter;
import com.dormenix.utilities.StringDecryptor;

public class WelcomeActivity extends BaseActivity {

    /**
     * Builds an explicit intent for this activity from any context.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, WelcomeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WelcomeBinding binding = WelcomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Pads the root view by the system bar insets so content is not drawn under the status or
        // navigation bar. Returning the insets unchanged lets child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        binding.startButton.setOnClickListener(v -> {
            GuideTracker.getInstance().trackContinue();
            EventLogger.logEvent(ReadingDataCategory.decodeString(""));
            openMainActivity(true);
        });

        binding.skipButton.setOnClickListener(v -> {
            GuideTracker.getInstance().trackSkip();
            EventLogger.logEvent(ReadingDataCategory.decodeString(""));
            openMainActivity(false);
        });
    }

    /**
     * 'signed' picks between two extra values: true from the start button, false from skip. The
     * intent goes through IntentRouter before startActivity, so whatever the router does happens
     * before launch. finish follows so Back does not return here, and the fade pair replaces the
     * default transition for this switch.
     */
    private void openMainActivity(boolean signed) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(StringDecryptor.decodeString(""), signed ? ReadingDataCategory.decodeString("") : StringDecryptor.decodeString(""));
        IntentRouter.getInstance().route(this, intent);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
