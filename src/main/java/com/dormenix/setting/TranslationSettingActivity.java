/*
 * Lets the user turn translation on or off, choose the target language from a popup list, open an
 * FAQ page, and reach an upgrade offer page. Turning translation on requires sign-in through a
 * third-party sign-in dialog, whose outcome runs the success or failure Runnable held by
 * TranslationSignInCallback. The upgrade page's result either reports an upgrade directly or
 * supplies a language for TranslationViewModel to check payment status. Both that launcher and the
 * pay-status observer lead to showUpgradeDialog, which shows the upgraded dialog only while the
 * pending flag in AppPrefs is set. Translation settings are read and saved through ReadUtils.
 */
package com.dormenix.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormenix.R;
import com.dormenix.session.SessionManager;
import com.dormenix.fragment.UpgradedToProDialogFragment;
import com.dormenix.layout.TranslationSettingBinding;
import com.dormenix.payment.PayStatusCode;
import com.dormenix.payment.TranslationViewModel;
import com.dormenix.pdf2html.ReadUtils;
import com.dormenix.signin.ThirdPartSignInDialogFragment;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.utilities.AppPrefs;
import com.dormenix.utilities.EventTracker;
import com.dormenix.utilities.StringHelper;
import com.dormenix.utilities.Toaster;
import com.dormenix.webview.H5Activity;
import com.dormenix.widget.DividerItemDecoration2;

import java.util.List;

import javax.inject.Inject;

import strings.BlobKeyDecoder;

/**
 * Translation setting activity
 * Allows users to configure translation language preferences
 * Uses Dagger Hilt for dependency injection
 * @deprecated This activity is deprecated
 */
@Deprecated
public class TranslationSettingActivity extends Hilt_TranslationSettingActivity {

    private static final String EXTRA_SETTING_KEY = BlobKeyDecoder.decode("");
    private static final String SETTING_PREF_KEY = Toaster.decode("");
    private static final String FAQ_MODE_KEY = BlobKeyDecoder.decode("");
    
    // ViewBinding
    private TranslationSettingBinding binding;
    
    // Injected dependencies - Hilt will provide these automatically
    @Inject
    SessionManager signInManager;
    
    // ViewModel
    private TranslationViewModel translationViewModel;
    
    // Intent launcher for upgrade activity
    private final ActivityResultLauncher<Intent> upgradeLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Only the presence of data is checked, not the result code, so a page that
                // returns data when cancelled is still processed.
                if (result.getData() != null) {
                    Intent data = result.getData();
                    int type = data.getIntExtra(BlobKeyDecoder.decode(""), 0);
                    if (type == 1) {
                        // Show the upgraded dialog
                        EventTracker.getInstance().trackUpgraded();
                        showUpgradeDialog();
                    } else if (translationViewModel != null) {
                        String lang = data.getStringExtra(Toaster.decode(""));
                        String langName = data.getStringExtra(BlobKeyDecoder.decode(""));
                        // An empty or missing language skips the pay-status check entirely.
                        if (!StringHelper.isNullOrEmptyLength(lang)) {
                            translationViewModel.checkPayStatus(lang, langName);
                        }
                    }
                }
            }
    );
    
    /**
     * The premium flag is read back in onCreate with the same decoded key and decides whether the
     * upgrade link is shown.
     */
    public static Intent createIntent(Context context, boolean isPremium) {
        Intent intent = new Intent(context, TranslationSettingActivity.class);
        intent.putExtra(Toaster.decode(""), isPremium);
        return intent;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Initialize ViewBinding
        binding = TranslationSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        
        // Setup toolbar
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The title is set only when an action bar exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            setTitle(R.string.translation);
        }

        binding.languageSelector.setOnClickListener(v -> {
            // The label's arrow points up while the popup is open.
            refreshLanguageLabel(false);

            View contentView = getLayoutInflater().inflate(R.layout.widget_pop_select, null);
            PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            RecyclerView rcv = contentView.findViewById(R.id.rcv);
            rcv.setLayoutManager(new LinearLayoutManager(this));
            int color = AndroidUtils.resolveThemeColor(this, R.attr.baseDivider);

            rcv.addItemDecoration(new DividerItemDecoration2(1.0, color));
            List<Pair<String, String>> list = ReadUtils.get().getLanguagePairList(this);
            TranslationLanguageAdapter languageAdapter = new TranslationLanguageAdapter(this, R.layout.item_pop_select_layout, list);
            // Saves the tapped pair's second element as the target language, then restores the
            // down arrow and closes the popup.
            languageAdapter.setOnItemClickListener((adapter, view, position) -> {
                Pair<String, String> pair = list.get(position);
                ReadUtils.get().saveTranslateTargetLanguage(this, pair.second);
                refreshLanguageLabel(true);
                popupWindow.dismiss();
            });
            rcv.setAdapter(languageAdapter);

            contentView.measure(0, 0);

            int[] location = new int[2];
            v.getLocationOnScreen(location);

            int w = AndroidUtils.dpToPx(136.0);
            // The width is fixed at 136dp, and the height allows 36dp per row plus 1dp for each
            // divider between rows; for example, 5 languages give 5×36dp + 4dp = 184dp, with each
            // part converted to pixels separately.
            int h = AndroidUtils.dpToPx(36.0) * list.size() + AndroidUtils.dpToPx(list.size() - 1);
            popupWindow.setHeight(h);
            popupWindow.setWidth(w);
            popupWindow.setElevation(AndroidUtils.dpToPx(10.0));
            // Centers the popup horizontally under the selector and places its top at the
            // selector's bottom edge.
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getMeasuredWidth() / 2 - w / 2, location[1] + v.getMeasuredHeight());
        });

        refreshLanguageLabel(true);

        // Setup translation enable switch
        binding.translateSwitch.setOnCheckedChangeListener(null);
        // The listener is cleared first so that setting the saved state here does not save it
        // again or trigger sign-in.
        boolean enable = ReadUtils.get().enableTranslate(this);
        binding.translateSwitch.setChecked(enable);
        binding.translateOptions.setVisibility(enable ? View.VISIBLE : View.GONE);
        binding.translateSwitch.setOnCheckedChangeListener((v, b)-> {
            if(b && !signInManager.isLoggedIn()) {
                // Resetting the switch re-enters this listener with false, so the else branch
                // saves translation as disabled and hides the options.
                v.setChecked(false);
                signInThen(() -> {
                    ReadUtils.get().saveEnableTranslate(this, true);
                    binding.translateOptions.setVisibility(View.VISIBLE);
                    // This re-enters the listener with true; if isLoggedIn now returns true, the
                    // else branch saves the enabled state again.
                    binding.translateSwitch.setChecked(true);
                }, () -> Toaster.showToastById(R.string.sign_in_failed_hint));
                // The hint is shown right away, while the sign-in dialog opens.
                Toaster.showToastById(R.string.please_sign_in_to_start_the_translation);
            } else {
                ReadUtils.get().saveEnableTranslate(this, b);
                binding.translateOptions.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });

        // Setup upgrade button
        boolean isPremium = getIntent().getBooleanExtra(Toaster.decode(""), false);
        if (!isPremium) {
            String editionText = getString(R.string.translation_setting_upgrade_edition);
            SpannableString spannableString = new SpannableString(editionText);
            // Underlines the whole upgrade text, from index 0 to its length.
            spannableString.setSpan(new UnderlineSpan(), 0, editionText.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            binding.upgradeText.setText(spannableString);
            binding.upgradeText.setVisibility(View.VISIBLE);
            binding.upgradeText.setOnClickListener(v -> {
                EventTracker.getInstance().trackUpgradeClick();
                Intent intent = H5Activity.createIntent(this, getString(R.string.special_offer));
                upgradeLauncher.launch(intent);
            });
        } else {
            binding.upgradeText.setVisibility(View.GONE);
        }

        binding.faqEntry.setOnClickListener(v -> H5Activity.open(TranslationSettingActivity.this, BlobKeyDecoder.decode(""), getString(R.string.faq)));

        translationViewModel = new ViewModelProvider(this).get(TranslationViewModel.class);
        // The upgrade dialog is shown only for a non-empty order ID whose status is paid.
        translationViewModel.getPayStatusLiveData().observe(this, uiState -> {
            if(!StringHelper.isNullOrEmptyLength(uiState.orderId) && uiState.payStatus == PayStatusCode.STATUS_PAID) {
                EventTracker.getInstance().trackUpgraded();
                showUpgradeDialog();
            }
        });
    }

    /**
     * Cancelling the dialog runs neither action, because the callback ignores onCancel.
     */
    private void signInThen(Runnable successAction, Runnable failedAction) {
        ThirdPartSignInDialogFragment.newInstance().setCallback(new TranslationSignInCallback(this, successAction, failedAction))
                .show(getSupportFragmentManager(), BlobKeyDecoder.decode(""));
    }

    private void refreshLanguageLabel(boolean collapsed) {
        String tl = ReadUtils.get().getSelectLanguageDisplayName(this);
        binding.languageSelector.setText(tl);
        // collapsed selects the down arrow, and false selects the up arrow shown while the popup
        // is open.
        int arrowResId = collapsed ? R.drawable.icon_arrow_down : R.drawable.icon_arrow_up;
        binding.languageSelector.setDrawableRight(arrowResId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The result of super is still returned after starting the finish.
            supportFinishAfterTransition();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showUpgradeDialog() {
        // The pending flag is cleared before the dialog is shown, so the launcher path and the
        // pay-status path together show at most one dialog per pending flag.
        if(AppPrefs.isUpgradePending()) {
            AppPrefs.clearUpgradePending();
            UpgradedToProDialogFragment.newInstance().show(getSupportFragmentManager(), Toaster.decode(""));
        }
    }
}
