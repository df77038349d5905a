/*
 * Guides the user through connecting a Reddit or Twitter account, picked by a source string from
 * the launching intent. onCreate shows the matching steps and connect button text. Signing in
 * through ThirdPartSignInDialogFragment calls back into onSignInSucceeded, which sets RESULT_OK,
 * dims sign-in and enables connect. Connect opens the matching third-party auth screen through
 * authLauncher. An OK result from that screen closes this guide with RESULT_OK.
 */
package com.dormenix.thirdparty.connect;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.dormenix.R;
import com.dormenix.layout.GuideConnectActivityBinding;
import com.dormenix.signin.ThirdPartSignInDialogFragment;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.utilities.EventTracker;
import com.dormenix.webview.ThirdAuthActivity;

import strings.KeyStrings;
import strings.StringTableB;

/**
 * 快速保存指导页
 */
public class GuideConnectActivity extends Hilt_GuideConnectActivity {
  private static final String SOURCE_EXTRA_KEY = StringTableB.decode("");

  private static final String REDDIT_SOURCE = KeyStrings.decode("");

  /**
   * The source is stored as a string extra. onCreate treats any value other than the matching tag,
   * including a missing extra, as the Twitter case.
   */
  public static Intent createIntent(Context context, String source) {
    Intent intent = new Intent(context, GuideConnectActivity.class);
    intent.putExtra(KeyStrings.decode(""), source);
    return intent;
  }

  private GuideConnectActivityBinding binding;

  // 记录来自哪个平台，reddit还是twitter
  private String source;

  /**
   * Created in a field initializer so it is registered before the activity starts, which
   * registerForActivityResult requires. Only RESULT_OK from the auth screen closes this guide; any
   * other result leaves it open to try again.
   */
  private final ActivityResultLauncher<Intent> authLauncher =
      registerForActivityResult(
          new ActivityResultContracts.StartActivityForResult(),
          result -> {
            if (result.getResultCode() == RESULT_OK) {
              // Passes success back to whoever launched the guide before closing.
              setResult(RESULT_OK);
              supportFinishAfterTransition();
            }
          });

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = GuideConnectActivityBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    setSupportActionBar(binding.toolbar);
    ActionBar bar = getSupportActionBar();
    // The up arrow is enabled only when an action bar exists; clicks on it are handled in
    // onOptionsItemSelected.
    if (bar != null) {
      bar.setDisplayHomeAsUpEnabled(true);
    }

    // 根据不同平台初始化UI
    source = getIntent().getStringExtra(StringTableB.decode(""));
    if (KeyStrings.decode("").equals(source)) {
      binding.tvStep2.setText(getString(R.string.guide_connect_reddit_step_2));

      // The inactive icon stays until sign-in succeeds, when onSignInSucceeded swaps in the active
      // one.
      Drawable icon = ContextCompat.getDrawable(this, R.drawable.icon_reddit_inactive);
      binding.btnConnect.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
      binding.btnConnect.setText(getString(R.string.connect_to_reddit));

      binding.tvStep3.setText(getString(R.string.guide_connect_reddit_step_3));

      binding.tvStep4.setText(getString(R.string.guide_connect_reddit_step_4));
    } else {
      binding.tvStep2.setText(getString(R.string.guide_connect_twitter_step_2));

      Drawable icon = ContextCompat.getDrawable(this, R.drawable.icon_twitter_inactive);
      binding.btnConnect.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
      binding.btnConnect.setText(getString(R.string.connect_to_twitter));

      binding.tvStep3.setText(getString(R.string.guide_connect_twitter_step_3));

      binding.tvStep4.setText(getString(R.string.guide_connect_twitter_step_4));
    }

    // onCreate wires only sign-in; the connect button gets its click listener in
    // onSignInSucceeded.
    binding.btnSignIn.setOnClickListener(v -> startSignIn());
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar up arrow closes the screen like back; all other items go to the superclass.
    if (item.getItemId() == android.R.id.home) {
      supportFinishAfterTransition();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private void startSignIn() {
    // The callback keeps a reference to this activity and calls onSignInSucceeded when the dialog
    // finishes; errors only show a toast.
    ThirdPartSignInDialogFragment.newInstance()
        .setCallback(new SignInCallback(this))
        .show(getSupportFragmentManager(), StringTableB.decode(""));
  }

  /**
   * Called from SignInCallback.onFinish. RESULT_OK is set right away, so leaving the screen now
   * still reports success, even if the connect step is never done.
   */
  final void onSignInSucceeded() {
    setResult(RESULT_OK);

    binding.btnSignIn.setEnabled(false);
    // The sign-in text is dimmed with the theme's baseTextBodyThird color to mark that step as
    // done.
    binding.btnSignIn.setTextColor(
        AndroidUtils.resolveThemeColor(
            this,
            R.attr.baseTextBodyThird));

    binding.btnConnect.setEnabled(true);
    binding.btnConnect.setTextColor(ContextCompat.getColor(this, R.color.primary_color));
    Drawable icon;
    if (StringTableB.decode("").equals(source)) {
      icon = ContextCompat.getDrawable(this, R.drawable.icon_reddit);
    } else {
      icon = ContextCompat.getDrawable(this, R.drawable.icon_twitter);
    }
    binding.btnConnect.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);

    // Connect records the click, picks the Reddit or Twitter auth intent by source and starts it
    // through authLauncher, whose callback closes this screen on success.
    binding.btnConnect.setOnClickListener(
        v -> {
          if (KeyStrings.decode("").equals(source)) {
            EventTracker.getInstance().trackRedditConnectClicked();
            authLauncher.launch(ThirdAuthActivity.createRedditIntent(GuideConnectActivity.this));
          } else {
            EventTracker.getInstance().trackTwitterConnectClicked();
            authLauncher.launch(ThirdAuthActivity.createTwitterIntent(GuideConnectActivity.this));
          }
        });
  }
}
