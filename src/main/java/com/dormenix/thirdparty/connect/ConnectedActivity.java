/*
 * Shows a linked third-party identity and lets the user disconnect it. onCreate reads the identity
 * and a source tag from the intent, then bindViews fills the avatar, nickname and platform guide
 * text. Disconnect opens a confirm dialog, which calls AccountViewModel.deleteIdentity. The
 * identities LiveData observer then either tracks the event, returns RESULT_OK and finishes, or
 * shows an error toast. createIntent writes the extras with the same decoder calls onCreate uses
 * to read them, so the keys line up.
 */
package com.dormenix.thirdparty.connect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.dormenix.R;
import com.dormenix.account.AccountViewModel;
import com.dormenix.fragment.AlertDialogFragment;
import com.dormenix.layout.ConnectedActivityBinding;
import com.dormenix.model.api.AISummaryResponse;
import com.dormenix.model.api.UserIdentitiesResponse;
import com.dormenix.utilities.EventTracker;
import com.dormenix.utilities.StringHelper;
import com.dormenix.utilities.ToastUtils;

import strings.StringDecoderB;

/**
 * 显示第三方账号连接确认页面
 */
public class ConnectedActivity extends Hilt_ConnectedActivity {
  private static final String TAG_SOURCE_KEY = AISummaryResponse.decodeText("");

  private static final String EXTRA_SOURCE_KEY = StringDecoderB.decode("");

  private static final String TAG_DIALOG_KEY = AISummaryResponse.decodeText("");

  /**
   * The identity goes in as a Parcelable extra and the source as a string. If the identity key
   * changes here but not in onCreate, onCreate reads null and closes at once.
   */
  public static Intent createIntent(Context context, UserIdentitiesResponse userIdentity, String source) {
    Intent intent = new Intent(context, ConnectedActivity.class);
    intent.putExtra(AISummaryResponse.decodeText(""), userIdentity);
    intent.putExtra(StringDecoderB.decode(""), source);
    return intent;
  }

  private ConnectedActivityBinding binding;

  private AccountViewModel viewModel;

  private UserIdentitiesResponse userIdentity;

  private String source;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ConnectedActivityBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    // Pads the root by the system bar insets so content stays clear of the status and navigation
    // bars. The insets are returned unconsumed, so child views still receive them.
    ViewCompat.setOnApplyWindowInsetsListener(
        binding.getRoot(),
        (v, insets) -> {
          Insets navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
          v.setPadding(
              navigationBarInsets.left,
              navigationBarInsets.top,
              navigationBarInsets.right,
              navigationBarInsets.bottom);
          return insets;
        });

    userIdentity = getIntent().getParcelableExtra(AISummaryResponse.decodeText(""));
    source = getIntent().getStringExtra(StringDecoderB.decode(""));
    // Without an identity there is nothing to show or delete, so the screen closes before views or
    // the view model are set up.
    if (userIdentity == null) {
      supportFinishAfterTransition();
      return;
    }

    // bindViews dereferences userIdentity, so it must run after the null check.
    bindViews();

    // bindViews runs before this line, but its disconnect listener only touches viewModel on a
    // click, and by then the field is assigned.
    viewModel = new ViewModelProvider(this).get(AccountViewModel.class);
    viewModel
        .getIdentitiesLiveData()
        .observe(
            this,
            result -> {
              // Only results whose message equals the decoded tag are acted on; any other result
              // is ignored.
              if (AISummaryResponse.decodeText("").equals(result.message)) {
                if (result.success) {
                  // Any source that does not match this tag, null included, is tracked as a
                  // Twitter disconnect.
                  if (StringDecoderB.decode("").equals(source)) {
                    EventTracker.getInstance().trackRedditDisconnected();
                  } else {
                    EventTracker.getInstance().trackTwitterDisconnected();
                  }
                  // RESULT_OK tells the caller the identity was removed, so it can refresh its own
                  // state.
                  setResult(RESULT_OK);
                  supportFinishAfterTransition();
                } else {
                  showDisconnectError();
                }
              }
            });
  }

  /**
   * Fills the views from userIdentity and source, then wires both buttons. An empty nickname is
   * replaced on userIdentity itself, so later reads of that object also get the app name.
   */
  private void bindViews() {
    // 初始化基本数据
    if (!StringHelper.isNullOrEmptyLength(userIdentity.picture)) {
      // The avatar loads only when a picture URL exists. The platform icon shows as a placeholder
      // while it loads, then FitCenter scales the image and CircleCrop makes it round.
      Glide.with(this)
          .load(userIdentity.picture)
          .placeholder(
              AISummaryResponse.decodeText("").equals(source)
                  ? R.drawable.icon_reddit
                  : R.drawable.icon_twitter)
          .transform(new MultiTransformation<>(new FitCenter(), new CircleCrop()))
          .into(binding.ivAvatar);
    }

    if (StringHelper.isNullOrEmptyLength(userIdentity.nickname)) {
      userIdentity.nickname = getString(R.string.app_name);
    }

    String nickname;
    // Both branches build the account label as a decoded prefix followed by the nickname; insert
    // at 0 on an empty builder works the same as append.
    if (StringDecoderB.decode("").equals(source)) {
      binding.tvGuideTitle.setText(getString(R.string.guide_save_papers_from_reddit_title));
      binding.tvGuideStep1.setText(getString(R.string.guide_save_papers_from_reddit_step_1));
      binding.tvGuideStep2.setText(getString(R.string.guide_save_papers_from_reddit_step_2));
      nickname = new StringBuilder().insert(0, AISummaryResponse.decodeText("")).append(userIdentity.nickname).toString();
    } else {
      binding.tvGuideTitle.setText(getString(R.string.guide_save_papers_from_twitter_title));
      binding.tvGuideStep1.setText(getString(R.string.guide_save_papers_from_twitter_step_1));
      binding.tvGuideStep2.setText(getString(R.string.guide_save_papers_from_twitter_step_2));
      nickname = new StringBuilder().insert(0, StringDecoderB.decode("")).append(userIdentity.nickname).toString();
    }

    binding.tvNickname.setText(userIdentity.nickname);
    binding.tvAccountName.setText(nickname);

    // This click only opens the confirm dialog; nothing is deleted until the user confirms.
    binding.btnDisconnect.setOnClickListener(v -> showDisconnectDialog());

    binding.btnClose.setOnClickListener(v -> supportFinishAfterTransition());
  }

  /**
   * On confirm, the view model is asked to delete this identity by identity_id. The outcome comes
   * back through the LiveData observer set up in onCreate, not through this dialog.
   */
  private void showDisconnectDialog() {
    AlertDialogFragment.createFull(
            getString(R.string.disconnect_account),
            getString(R.string.disconnect_confirm_content),
            true,
            true,
            getString(R.string.disconnect),
            getString(R.string.cancel),
            R.color.error_color,
            -1)
        .setOnConfirmListener(() -> viewModel.deleteIdentity(userIdentity.identity_id))
        .show(getSupportFragmentManager(), StringDecoderB.decode(""));
  }

  /**
   * Failure only shows a toast, so the screen stays open and the user can try disconnecting again.
   */
  private void showDisconnectError() {
    ToastUtils.showToastOnUiThread(R.string.disconnect_failed);
  }
}
