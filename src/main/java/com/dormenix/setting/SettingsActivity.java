/*
 * Runs the settings screen: a header with the signed-in user's profile, edition and three quota
 * counters, translation switches with a target-language popup, and a short list of settings
 * entries. AccountViewModel pushes user and quota state through LiveData observers into
 * updateUserProfile and the quota display methods, and onResume asks it to reload all four each
 * time the screen returns. Screens started through the result launchers report back, and the
 * screen then either reloads the user or shows an upgrade dialog. Sign-in gating goes through
 * requireSignIn. The menu list is built first in onCreate because later profile updates edit that
 * same adapter data.
 */
package com.dormenix.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.dormenix.R;
import com.dormenix.account.AccountViewModel;
import com.dormenix.account.login.LoginStateProvider;
import com.dormenix.database.user.UserInfoEntity;
import com.dormenix.databinding.ActivitySettingsBinding;
import com.dormenix.databinding.PopupAccountBinding;
import com.dormenix.debugging.SyncDebuggingActivity;
import com.dormenix.fragment.ContactSupportDialogFragment;
import com.dormenix.fragment.SignOutDialogFragment;
import com.dormenix.fragment.UpgradedToProDialogFragment;
import com.dormenix.main.DrawerMenuAdapter;
import com.dormenix.main.DrawerMenuItem;
import com.dormenix.model.api.QuotaResponse;
import com.dormenix.model.api.ReadingSyncRequestBody;
import com.dormenix.model.api.TranslationQuotaResponse;
import com.dormenix.model.api.UserIdentitiesResponse;
import com.dormenix.payment.TranslationViewModel;
import com.dormenix.pdf2html.ReadUtils;
import com.dormenix.readingtags.keys.ReadingTagKeys;
import com.dormenix.signin.ThirdPartSignInActivity;
import com.dormenix.signin.ThirdPartSignInDialogFragment;
import com.dormenix.thirdparty.connect.ConnectedActivity;
import com.dormenix.thirdparty.connect.GuideConnectActivity;
import com.dormenix.utilities.AboutStateObserver;
import com.dormenix.utilities.AnalyticsHelper;
import com.dormenix.utilities.AppPreferences;
import com.dormenix.utilities.StringUtils;
import com.dormenix.utilities.ToastUtils;
import com.dormenix.utilities.UiUtils;
import com.dormenix.webview.H5Activity;
import com.dormenix.webview.ThirdAuthActivity;
import com.dormenix.widget.DividerItemDecoration2;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import javax.inject.Inject;

public class SettingsActivity extends Hilt_SettingsActivity {


    /**
     * Created in onCreate. The result callbacks and switch listeners check it for null because
     * they are set up before it exists.
     */
    AccountViewModel userViewModel;
    @Inject
    LoginStateProvider loginStateProvider;
    private ActivitySettingsBinding binding;
    private TranslationViewModel importViewModel;
    private DrawerMenuAdapter menuAdapter;
    /**
     * Cleared by setTranslateChecked and set again at the end of each handled translateSwitch
     * change. The disable analytics event and the auto-translate reset in that listener run only
     * while it is set.
     */
    private boolean pendingTranslateEnable;
    /**
     * Cached size of the account popup. Zero or negative means showAccountPopup still has to
     * measure it, and WRAP_CONTENT, being negative, keeps that true until the measured height is
     * stored.
     */
    private int popupWidth;
    private int popupHeight;
    public static final String feedbackUrl = ReadingSyncRequestBody.decode("");
    /**
     * Mirrors the latest loggedIn value from the user LiveData, so the header click listener reads
     * it at click time rather than the value current when the listener was set.
     */
    private boolean signedIn = false;

    private final boolean initialized = false;

    private static final String signedInResultKey = ReadingTagKeys.decode("");
    private static final String identityExtraKey = ReadingSyncRequestBody.decode("");
    private static final String referrerKey = ReadingTagKeys.decode("");
    private static final String identityTagKey = ReadingSyncRequestBody.decode("");

    /**
     * On RESULT_OK the user is reloaded with force true, and the user observer then refreshes the
     * profile, including the connect menu entries. Other result codes change nothing.
     */
    private final ActivityResultLauncher<Intent> thirdAuthLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (userViewModel != null) {
                userViewModel.loadUser(true);

            }
        }
    });
    /**
     * Same handling as thirdAuthLauncher, used when the guide screen returns. The same pattern
     * follows for the connected-account screen.
     */
    private final ActivityResultLauncher<Intent> guideConnectLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (userViewModel != null) {
                userViewModel.loadUser(true);

            }
        }
    });
    private final ActivityResultLauncher<Intent> connectedLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (userViewModel != null) {
                userViewModel.loadUser(true);

            }
        }
    });
    /**
     * Runs for any result code, since the dark mode screen may have changed the preference either
     * way. The entry is rebuilt with the current follow-system subtitle, which is null when not
     * following, and swapped in through indexOf. That lookup depends on DrawerMenuItem.equals
     * matching the new item against the stored one.
     */
    private final ActivityResultLauncher<Intent> darkModeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (menuAdapter != null) {
                String subTitle = null;
                if (AppPreferences.isFollowSystemDarkMode()) {
                    subTitle = getString(R.string.follow_system);
                }
                DrawerMenuItem item = new DrawerMenuItem(R.id.menu_dark_mode, -1, getString(R.string.drawer_menu_dark_mode), subTitle);
                int index = menuAdapter.getData().indexOf(item);
                if (index != -1) {
                    menuAdapter.getData().set(index, item);
                }
                menuAdapter.notifyItemChanged(index);
            }
    });
    /**
     * Handles the return from the upgrade web page. An int extra of 1 counts as success right
     * away. Otherwise, a non-empty string extra is passed to checkPayStatus, and the pay-status
     * observer in onCreate shows the same dialog if the result says paid. Results with no data are
     * ignored.
     */
    private final ActivityResultLauncher<Intent> upgradeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getData() != null) {
            Intent data = result.getData();
            int upgradeSucceed = data.getIntExtra(ReadingSyncRequestBody.decode(""), 0);
            if (upgradeSucceed == 1) {
                AnalyticsHelper.getInstance().trackUpgradeResult();

                showUpgradeDialog();
            } else if (importViewModel != null) {
                String sp = data.getStringExtra(ReadingTagKeys.decode(""));
                String loginType = data.getStringExtra(ReadingSyncRequestBody.decode(""));
                if (!StringUtils.isEmpty(sp)) {
                   importViewModel.checkPayStatus(sp, loginType);
                }
            }
        }
    });

    /**
     * Plain explicit intent; the screen reads no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, SettingsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Adds the system-bar bottom inset as bottom padding and keeps the other three paddings,
        // so the last rows stay clear of the navigation area. The insets are returned unconsumed,
        // so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentLayout, (v, applyWindowInsetsListener) -> {
            Insets bars = applyWindowInsetsListener.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bars.bottom);
            return applyWindowInsetsListener;
        });

        // The title is cleared so the toolbar shows only the up arrow.
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            setTitle("");
        }

        // Must run before the observers below, because updateUserProfile reads and edits
        // menuAdapter's data, which this call creates.
        initMenuAndTranslation();
        userViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        // Each emission updates the header first. Analytics identity is set only when signed in,
        // and only for a non-empty external id or non-null feature data.
        userViewModel.getUserLiveData().observe(this, state -> {
            signedIn = state.loggedIn;
            updateSignInState(state.loggedIn);
            updateUserProfile(state.loggedIn, state.user);
            if (signedIn) {
                if (!StringUtils.isEmpty(state.user.extId)) {
                    AnalyticsHelper.getInstance().setUserId(state.user.extId);
                }
                if (state.user.userFeature != null) {
                    AnalyticsHelper.getInstance().setUserProperties(state.user.userFeature.referer,
                            state.user.userFeature.identity,
                            state.user.nutAccountState);
                }
            }
            // After a sign-out the screen closes with RESULT_OK and a boolean extra set to true,
            // so the caller can react. By then the header has already been reset to signed-out.
            if (state.signedOut) {
                AnalyticsHelper.getInstance().trackSignOut();
                Intent result = new Intent();
                result.putExtra(ReadingTagKeys.decode(""), true);
                setResult(RESULT_OK, result);
                finish();
            }
        });
        // Each quota observer ignores states whose quota is null, so a load without a quota keeps
        // the last shown text.
        userViewModel.getTranslationQuotaLiveData().observe(this, state -> {
            if (state.quota != null) {
                showTranslationQuota(state.quota);
            }
        });
        userViewModel.getAiChatQuotaLiveData().observe(this, state -> {
            if (state.quota != null) {
                showLayoutQuota(state.quota);
            }
        });
        userViewModel.getLayoutQuotaLiveData().observe(this, state -> {
            if (state.quota != null) {
                showAiChatQuota(state.quota);
            }
        });
        // A pay-status result counts as paid only when an order id is present and payStatus is 1.
        // Any other state is ignored.
        importViewModel = new ViewModelProvider(this).get(TranslationViewModel.class);
        importViewModel.getPayStatusLiveData().observe(this, state -> {
            if (!StringUtils.isEmpty(state.orderId) && state.payStatus == 1) {
                AnalyticsHelper.getInstance().trackUpgradeResult();
                
                showUpgradeDialog();
            }
        });

        // The account security row exists only when UiUtils.isFeatureEnabled() returns true. The
        // same flag decides the support link, the feedback URL and the customer-support menu
        // entry.
        if (UiUtils.isFeatureEnabled()) {
            binding.accountSecurityLayout.setVisibility(View.VISIBLE);
            binding.accountSecurityItem.setOnClickListener(v -> {
                AccountSecurityActivity.start(this);
            });
        } else {
            binding.accountSecurityLayout.setVisibility(View.GONE);
        }
        
        // Observe about badge state
        observeAboutState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forced reloads run every time the screen becomes visible. This is how changes made in
        // screens started without a result launcher, such as sign-in from the header, reach this
        // screen.
        if (userViewModel != null) {
            userViewModel.loadUser(true);
            userViewModel.loadTranslationQuota(true);
            userViewModel.loadLayoutQuota(true);
            userViewModel.loadAiChatQuota(true);
        }
       
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation finishes with the transition, and the item is still handed to super.
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shared by the three quota texts: attached while signed out and removed when signed in.
     */
    private final View.OnClickListener loginClickListener = new SignInClickListener(this);

    /**
     * Builds the menu list and wires the translation controls. Three entries are added here.
     * updateUserProfile may later insert the customer-support entry at position 1 and swap connect
     * entries that are already present, so menu lookups go by id rather than by fixed position.
     */
    private void initMenuAndTranslation() {
        binding.menuRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        List<DrawerMenuItem> data = new ArrayList<>();
        String subTitle = null;
        if (AppPreferences.isFollowSystemDarkMode()) {
            subTitle = getString(R.string.follow_system);
        }
        data.add(new DrawerMenuItem(R.id.menu_dark_mode, -1, getString(R.string.drawer_menu_dark_mode), subTitle));
        data.add(new DrawerMenuItem(R.id.menu_feedback, -1, getString(R.string.drawer_menu_feedback)));
        data.add(new DrawerMenuItem(R.id.menu_about, -1, getString(R.string.drawer_menu_about)));

        menuAdapter = new DrawerMenuAdapter(data);
        // With no item animator, notifyItemChanged redraws a row in place without the default
        // change animation.
        binding.menuRecyclerView.setItemAnimator(null);
        binding.menuRecyclerView.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Guards against positions that no longer exist after the list has changed.
            if (position >= 0 && position < menuAdapter.getData().size()) {
                onMenuItemClicked(menuAdapter.getItem(position));
            }
        });


        if (UiUtils.isFeatureEnabled()) {
            binding.supportText.setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString(getString(R.string.support_title));
            // Underlines the whole string so it reads as a link.
            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            binding.supportText.setText(spannableString);
            binding.supportText.setOnClickListener(v -> {
                ContactSupportDialogFragment.newInstance(false).show(getSupportFragmentManager(), ReadingTagKeys.decode(""));
            });
        }

        // Each tap builds a fresh popup. The label arrow points up while the popup is open and
        // goes back down after a language is chosen.
        binding.translateLanguageText.setOnClickListener(v -> {
            updateLanguageLabel(false);
            final View popupView = getLayoutInflater().inflate(R.layout.widget_pop_select, null);
            final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            RecyclerView recyclerView = popupView.findViewById(R.id.rcv);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            int dividerGray = UiUtils.getThemeColor(this, R.attr.baseDivider);
            recyclerView.addItemDecoration(new DividerItemDecoration2(1.0, dividerGray));
            List<Pair<String, String>> languagePairList = ReadUtils.get().getLanguagePairList(this);
            LanguagePairAdapter languagePairAdapter = new LanguagePairAdapter(this, R.layout.item_pop_select_layout, languagePairList);
            // Saves the pair's second value as the target language, then reloads the label from
            // ReadUtils.
            languagePairAdapter.setOnItemClickListener((adapter, view1, position) -> {
                ReadUtils.get().saveTranslateTargetLanguage(this, languagePairList.get(position).second);
                updateLanguageLabel(true);
                popupWindow.dismiss();
            });
            recyclerView.setAdapter(languagePairAdapter);

            popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            int[] location = new int[2];
            v.getLocationOnScreen(location);

            int popupWidth = UiUtils.dpToPx(156D);
            // Height is one 36 dp row per language pair plus 1 dp for each gap between rows,
            // matching the 1.0 divider added above. For four pairs that is 144 dp + 3 dp.
            int popupHeight = UiUtils.dpToPx(36D) * languagePairList.size() + UiUtils.dpToPx(languagePairList.size() - 1);

            popupWindow.setHeight(popupHeight);
            popupWindow.setWidth(popupWidth);
            popupWindow.setElevation(UiUtils.dpToPx(10));
            // Places the popup just below the anchor and centred on it horizontally. For example,
            // an anchor at x 100 px that is 200 px wide, with a 312 px popup, gives 100 + 100 -
            // 156 = 44 px.
            popupWindow.showAtLocation(v,
                    Gravity.NO_GRAVITY,
                    location[0] + v.getMeasuredWidth() / 2 - popupWidth / 2,
                    location[1] + v.getMeasuredHeight());

        });
        updateLanguageLabel(true);

        // Listeners are detached before the initial setChecked calls, so loading stored values
        // does not run the save and sign-in logic below. setTranslateChecked also clears
        // pendingTranslateEnable.
        binding.translateSwitch.setOnCheckedChangeListener(null);
        boolean enableTranslate = ReadUtils.get().enableTranslate(this);
        setTranslateChecked(enableTranslate);
        binding.autoTranslateSwitch.setOnCheckedChangeListener(null);
        boolean enableAutoTranslate = AppPreferences.isAutoTranslate();
        binding.autoTranslateSwitch.setChecked(enableAutoTranslate);
        binding.translateLanguageLayout.setVisibility(enableTranslate ? View.VISIBLE : View.GONE);
        binding.autoTranslateLayout.setVisibility(enableTranslate ? View.VISIBLE : View.GONE);
        // Enabling while signed out saves nothing yet, and the switch stays checked while the
        // sign-in dialog is open. On success, translation is saved as enabled with auto-translate
        // off and the user is reloaded. On cancel, the switch is unchecked again unless sign-in
        // happened meanwhile.
        binding.translateSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && !loginStateProvider.isLoggedIn()) {
                requireSignIn(() -> {
                    ReadUtils.get().saveEnableTranslate(this, true);
                    binding.translateLanguageLayout.setVisibility(View.VISIBLE);
                    binding.autoTranslateLayout.setVisibility(View.VISIBLE);
                    binding.autoTranslateSwitch.setChecked(false);
                    AppPreferences.setAutoTranslate(false);
                    if (userViewModel != null) {
                        userViewModel.loadUser(true);
                    }
                }, () -> ToastUtils.showToast(R.string.sign_in_failed_hint), () -> {
                    if (!loginStateProvider.isLoggedIn()) {
                        setTranslateChecked(false);
                    }
                });
                ToastUtils.showToast(R.string.please_sign_in_to_start_the_translation);
                pendingTranslateEnable = true;
                return;
            }
            // Disabling is tracked only while the flag is set, not for the change caused directly
            // by setTranslateChecked.
            if (!isChecked && pendingTranslateEnable) {
                AnalyticsHelper.getInstance().trackTranslateDisabled();

            }
            // Turning translation off always forces auto-translate off too, both on screen and in
            // preferences. Turning it on resets auto-translate only while the flag is set.
            ReadUtils.get().saveEnableTranslate(this, isChecked);
            if (isChecked) {
                binding.translateLanguageLayout.setVisibility(View.VISIBLE);
                binding.autoTranslateLayout.setVisibility(View.VISIBLE);
                if (pendingTranslateEnable) {
                    binding.autoTranslateSwitch.setChecked(false);
                    AppPreferences.setAutoTranslate(false);
                }
            } else {
                binding.translateLanguageLayout.setVisibility(View.GONE);
                binding.autoTranslateLayout.setVisibility(View.GONE);
                binding.autoTranslateSwitch.setChecked(false);
                AppPreferences.setAutoTranslate(false);
            }
            pendingTranslateEnable = true;
        });
        // Same sign-in gate for auto-translate. Signed-out users get the sign-in dialog, success
        // stores auto-translate as on, and a cancel without sign-in unchecks the switch. When
        // signed in, changes are saved directly.
        binding.autoTranslateSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && !loginStateProvider.isLoggedIn()) {
                requireSignIn(() -> {
                    AppPreferences.setAutoTranslate(true);
                    if (userViewModel != null) {
                        userViewModel.loadUser(true);
                    }
                }, () -> ToastUtils.showToast(R.string.sign_in_failed_hint), () -> {
                    if (!loginStateProvider.isLoggedIn()) {
                        binding.autoTranslateSwitch.setChecked(false);
                    }
                });
                ToastUtils.showToast(R.string.please_sign_in_to_start_the_translation);
                return;
            }
            AppPreferences.setAutoTranslate(isChecked);
        });
        binding.moreButton.setOnClickListener(v -> {
            showAccountPopup(binding.moreButton);
        });
    }

    /**
     * Dispatches by item id; dividers and ids with no matching branch do nothing.
     */
    private void onMenuItemClicked(DrawerMenuItem item) {
        if (item.isDivider) {
            return;
        }
        if (item.id == R.id.menu_feedback) {
            // The feedback URL is one of two fixed values, chosen by the feature flag.
            String url = UiUtils.isFeatureEnabled() ? ReadingSyncRequestBody.decode("") : ReadingTagKeys.decode("");
            H5Activity.open(this, url, getString(R.string.feedback), true);
        } else if (item.id == R.id.menu_sync_debug) {
            startActivity(SyncDebuggingActivity.createIntent(this));
        } else if (item.id == R.id.menu_dark_mode) {
            darkModeLauncher.launch(DarkModeSettingActivity.createIntent(this));
        } else if (item.id == R.id.menu_connect_twitter) {
            // Connect entries carry extras set by updateUserProfile: an identity marker, plus the
            // identity object when connected. The marker picks between the connected screen, the
            // authorisation flow and the guide screen, and each goes through a launcher that
            // reloads the user on success.
            String identity = (String) item.getExtra(ReadingSyncRequestBody.decode(""));
            UserIdentitiesResponse connectedIdentity = (UserIdentitiesResponse) item.getExtra(ReadingTagKeys.decode(""));
            if (ReadingSyncRequestBody.decode("").equals(identity)) {
                connectedLauncher.launch(ConnectedActivity.createIntent(this, connectedIdentity, ReadingTagKeys.decode("")));
            } else {
                if (ReadingSyncRequestBody.decode("").equals(identity)) {
                    AnalyticsHelper.getInstance().trackTwitterConnect();
                    thirdAuthLauncher.launch(ThirdAuthActivity.createTwitterIntent(this));
                } else {
                    guideConnectLauncher.launch(GuideConnectActivity.createIntent(this, ReadingTagKeys.decode("")));
                }
            }
        } else if (item.id == R.id.menu_connect_reddit) {
            // Same three-way choice as the other connect entry, except that the connected screen
            // is opened only when the identity object is also non-null.
            String identity = (String) item.getExtra(ReadingSyncRequestBody.decode(""));
            UserIdentitiesResponse connectedIdentity = (UserIdentitiesResponse) item.getExtra(ReadingTagKeys.decode(""));
            if (ReadingSyncRequestBody.decode("").equals(identity)
                    && connectedIdentity != null) {
                connectedLauncher.launch(ConnectedActivity.createIntent(this, connectedIdentity, ReadingTagKeys.decode("")));
            } else {
                if (ReadingSyncRequestBody.decode("").equals(identity)) {
                    AnalyticsHelper.getInstance().trackRedditConnect();
                    thirdAuthLauncher.launch(ThirdAuthActivity.createRedditIntent(this));
                } else {
                    guideConnectLauncher.launch(GuideConnectActivity.createIntent(this, ReadingTagKeys.decode("")));
                }
            }
        } else if (item.id == R.id.menu_about) {
            // Reads the badge flag from the adapter's own about entry, because updateAboutBadge
            // changes that object in place.
            List<DrawerMenuItem> items = menuAdapter.getData();
            int index = IntStream
                    .range(0, items.size())
                    .filter(i -> R.id.menu_about == items.get(i).id)
                    .findFirst()
                    .orElse(-1);
            if (index != -1) {
                startActivity(AboutSettingActivity.createIntent(this, items.get(index).hasBadge));
            }
        } else if (item.id == R.id.menu_pro_customer_support) {
            ContactSupportDialogFragment.newInstance(true).show(getSupportFragmentManager(), ReadingSyncRequestBody.decode(""));
        }
    }

    /**
     * Uses a view tag to remember the last applied state and treats a missing tag as signed out,
     * so repeated emissions with the same state skip the work. As a result, the first signed-out
     * emission leaves the sign-out button's visibility untouched.
     */
    private void updateSignInState(boolean signedIn) {
        Boolean tag = (Boolean) binding.getRoot().getTag(R.string.navi_view_tag_key_sign_in_state);
        if (tag == null) {
            tag = false;
        }
        if (tag.equals(signedIn)) {
            return;
        }
        binding.getRoot().setTag(R.string.navi_view_tag_key_sign_in_state, signedIn);
        binding.signOutButton.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        binding.signOutButton.setOnClickListener(v -> {
            // The dialog reports whether sync is enabled, and that choice goes to signOut. The
            // resulting signedOut state then closes this screen.
            SignOutDialogFragment.newInstance().setOnConfirm(syncEnabled -> {
                userViewModel.signOut(syncEnabled);
            }).show(getSupportFragmentManager(), ReadingSyncRequestBody.decode(""));
        });
    }

    /**
     * Applies one user state to the whole header. Signed out, quotas become please-login prompts
     * and the translation switches are cleared. Signed in, it restores colours, loads the avatar,
     * picks the edition icon and banner, fills quotas and refreshes the connect entries.
     */
    private void updateUserProfile(boolean signedIn, UserInfoEntity user) {
        if (!signedIn) {
            binding.avatarImage.setImageResource(R.drawable.default_user_avatar);
            binding.userInfoLayout.setVisibility(View.GONE);
            binding.signInHintLayout.setVisibility(View.VISIBLE);
            binding.moreButton.setVisibility(View.GONE);
            binding.translationResetText.setVisibility(View.GONE);
            int textColor = UiUtils.getThemeColor(this, R.attr.baseTextBodyThird);
            binding.layoutQuotaText.setText(R.string.please_login);
            binding.layoutQuotaText.setTextColor(textColor);
            binding.layoutQuotaText.setBackgroundResource(R.drawable.bg_shape_button);
            binding.layoutQuotaText.setOnClickListener(loginClickListener);
            binding.aiChatQuotaText.setText(R.string.please_login);
            binding.aiChatQuotaText.setTextColor(textColor);
            binding.aiChatQuotaText.setBackgroundResource(R.drawable.bg_shape_button);
            binding.aiChatQuotaText.setOnClickListener(loginClickListener);
            binding.translationQuotaText.setText(R.string.please_login);
            binding.translationQuotaText.setTextColor(textColor);
            binding.translationQuotaText.setBackgroundResource(R.drawable.bg_shape_button);
            binding.translationQuotaText.setOnClickListener(loginClickListener);
            binding.editionIcon.setVisibility(View.GONE);
            binding.upgradeEntryLayout.setVisibility(View.VISIBLE);
            binding.upgradeEntryLayout.setOnClickListener(v -> {
                AnalyticsHelper.getInstance().trackSpecialOfferClick();

                upgradeLauncher.launch(H5Activity.createIntent(this, getString(R.string.special_offer)));
            });
            binding.userHeaderLayout.setClickable(true);
            // Reads the field at click time, so a click after sign-in does nothing even though
            // this listener stays attached.
            binding.userHeaderLayout.setOnClickListener(v -> {
                if (this.signedIn) {
                    return;
                }
                startActivity(new Intent(this, ThirdPartSignInActivity.class));
            });
            // With the listeners attached, unchecking here runs the translateSwitch listener,
            // which saves translation as disabled and hides its rows. If the switch is already
            // off, nothing fires.
            setTranslateChecked(false);
            binding.autoTranslateSwitch.setChecked(false);
        } else {
            //1. 账户相关
            int textColor = UiUtils.getThemeColor(this, R.attr.baseTextBody);
            binding.layoutQuotaText.setTextColor(textColor);
            binding.layoutQuotaText.setBackground(null);
            binding.layoutQuotaText.setOnClickListener(null);
            binding.aiChatQuotaText.setTextColor(textColor);
            binding.aiChatQuotaText.setBackground(null);
            binding.aiChatQuotaText.setOnClickListener(null);
            binding.translationQuotaText.setTextColor(textColor);
            binding.translationQuotaText.setBackground(null);
            binding.translationQuotaText.setOnClickListener(null);
            binding.moreButton.setVisibility(View.VISIBLE);
            binding.userHeaderLayout.setClickable(false);

            // An empty picture URL leaves the current avatar as it is. Glide fits the image, then
            // crops it to a circle, with the default avatar as placeholder.
            if (!StringUtils.isEmpty(user.picture)) {
                Glide.with(this).load(user.picture).placeholder(R.drawable.default_user_avatar)
                        .transform(new MultiTransformation(new FitCenter(), new CircleCrop()))
                        .into(binding.avatarImage);
            }

            int icon = R.drawable.icon_edition_basic;
            // Pro max is checked first, so a user who counts as both gets the pro max icon.
            if (user.isProMaxEdition()) {
                icon = R.drawable.icon_edition_pro_max;
            } else if (user.isProEdition()) {
                icon = R.drawable.icon_edition_pro;
            }
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), icon, getTheme());
            binding.editionIcon.setImageDrawable(drawable);
            binding.editionIcon.setVisibility(View.VISIBLE);

            //2. 翻译设置与升级入口
            boolean enableTranslate = ReadUtils.get().enableTranslate(this);
            // Re-applies the stored preferences. If the switch changes, its listener runs and
            // saves the same value back.
            setTranslateChecked(enableTranslate);
            boolean enableAutoTranslate = AppPreferences.isAutoTranslate();
            binding.autoTranslateSwitch.setChecked(enableAutoTranslate);

            String upgradeTitle = null;
            binding.upgradeEntryLayout.setVisibility(View.VISIBLE);
            if (user.isProEdition()) {
                upgradeTitle = getString(R.string.pro_benefits);

                if (UiUtils.isFeatureEnabled()) {
                    List<DrawerMenuItem> menus = menuAdapter.getData();
                    DrawerMenuItem customerSupportMenu = new DrawerMenuItem(R.id.menu_pro_customer_support, -1, getString(R.string.drawer_menu_customer_support));
                    // contains relies on DrawerMenuItem.equals, so the entry is inserted at
                    // position 1 only once across repeated emissions.
                    if (!menus.contains(customerSupportMenu)) {
                        menuAdapter.addData(1, customerSupportMenu);
                    }
                    binding.supportText.setVisibility(View.GONE);
                }

                binding.proIndicator.setVisibility(View.VISIBLE);
            } else {
                upgradeTitle = UiUtils.getNonProTitle();

                binding.proIndicator.setVisibility(View.GONE);
            }
            binding.upgradeTitleText.setText(upgradeTitle);
            binding.upgradeBannerLayout.setBackgroundResource(user.isProEdition() ? R.drawable.bg_upgrade_banner_vip : R.drawable.bg_upgrade_banner);
            int textColorId = user.isProEdition() ? R.color.upgrade_banner_color_pro : R.color.primary_color_second;
            binding.upgradeTitleText.setTextColor(ContextCompat.getColor(this, textColorId));

            // Copied into an effectively final local for the lambda, so the web page opens with
            // the same title the banner shows.
            String finalUpgradeTitle = upgradeTitle;
            binding.upgradeEntryLayout.setOnClickListener(v -> {
                AnalyticsHelper.getInstance().trackSpecialOfferClick();

                upgradeLauncher.launch(H5Activity.createIntent(this, finalUpgradeTitle));

            });
            if (StringUtils.isBlank(user.nickname)) {
                binding.nicknameText.setText(getString(R.string.default_user_nick_name));
            } else {
                binding.nicknameText.setText(user.nickname);
            }
            // The phone number is shown only when it is not blank and the stored login type
            // matches one fixed value. Otherwise the email is shown if not blank, and failing both
            // the account line is hidden.
            if (!StringUtils.isBlank(user.phoneNumber) && ReadingTagKeys.decode("").equals(AppPreferences.getLoginType())) {
                binding.accountText.setText(user.phoneNumber);
            } else if (!StringUtils.isBlank(user.email)) {
                binding.accountText.setText(user.email);
            } else {
                binding.accountText.setVisibility(View.GONE);
            }

            binding.signInHintLayout.setVisibility(View.GONE);
            binding.userInfoLayout.setVisibility(View.VISIBLE);

            // Quotas carried by the user are shown right away; the separate quota observers
            // overwrite them when their own loads return.
            showTranslationQuota(user.translationQuota);
            showLayoutQuota(user.layoutQuota);
            showAiChatQuota(user.aiChatQuota);

            //3. menu 同步绑定
            UserIdentitiesResponse redditIdentity = user.getRedditIdentities();
            if (redditIdentity == null) {
                // The rebuilt entry replaces the existing one only when indexOf finds it; nothing
                // is inserted if it is absent.
                DrawerMenuItem newRedditMenu = new DrawerMenuItem(R.id.menu_connect_reddit, R.drawable.icon_reddit, getString(R.string.drawer_menu_connect_reddit));
                newRedditMenu.putExtra(ReadingSyncRequestBody.decode(""), ReadingTagKeys.decode(""));
                int index = menuAdapter.getData().indexOf(newRedditMenu);
                if (index != -1) {
                    menuAdapter.getData().set(index, newRedditMenu);
                    menuAdapter.notifyItemChanged(index);
                }
            } else {
                // When connected, the title becomes the connected label and the identity object is
                // stored as an extra, ready for the ConnectedActivity launch.
                DrawerMenuItem newRedditMenu = new DrawerMenuItem(R.id.menu_connect_reddit, R.drawable.icon_reddit, getString(R.string.connected));
                newRedditMenu.putExtra(ReadingSyncRequestBody.decode(""), ReadingTagKeys.decode(""));
                newRedditMenu.putExtra(ReadingSyncRequestBody.decode(""), redditIdentity);
                int index = menuAdapter.getData().indexOf(newRedditMenu);
                if (index != -1) {
                    menuAdapter.getData().set(index, newRedditMenu);
                    menuAdapter.notifyItemChanged(index);
                }
            }
            // Same rebuild-and-replace for the other connect entry.
            UserIdentitiesResponse twitterIdentity = user.getTwitterIdentities();
            if (twitterIdentity == null) {
                DrawerMenuItem newTwitterMenu = new DrawerMenuItem(R.id.menu_connect_twitter, R.drawable.icon_twitter, getString(R.string.drawer_menu_connect_twitter));
                newTwitterMenu.putExtra(ReadingTagKeys.decode(""), ReadingSyncRequestBody.decode(""));
                int index = menuAdapter.getData().indexOf(newTwitterMenu);
                if (index != -1) {
                    menuAdapter.getData().set(index, newTwitterMenu);
                    menuAdapter.notifyItemChanged(index);
                }
            } else {
                DrawerMenuItem newTwitterMenu = new DrawerMenuItem(R.id.menu_connect_twitter, R.drawable.icon_twitter, getString(R.string.connected));
                newTwitterMenu.putExtra(ReadingTagKeys.decode(""), ReadingSyncRequestBody.decode(""));
                newTwitterMenu.putExtra(ReadingTagKeys.decode(""), twitterIdentity);
                int index = menuAdapter.getData().indexOf(newTwitterMenu);
                if (index != -1) {
                    menuAdapter.getData().set(index, newTwitterMenu);
                    menuAdapter.notifyItemChanged(index);
                }
            }
        }
    }

    /**
     * A null quota clears the text; otherwise used and total fill the layout_rate string.
     */
    private void showLayoutQuota(QuotaResponse quota) {
        if (quota != null) {
            binding.layoutQuotaText.setText(getString(R.string.layout_rate, quota.used, quota.total));
        } else {
            binding.layoutQuotaText.setText(null);
        }
    }

    /**
     * Formats through String.format with a decoded pattern, which uses the default locale.
     */
    private void showAiChatQuota(QuotaResponse quota) {
        if (quota != null) {
            long used = quota.used;
            long total = quota.total;
            binding.aiChatQuotaText.setText(String.format(ReadingTagKeys.decode(""), used, total));
        } else {
            binding.aiChatQuotaText.setText(null);
        }
    }

    private void showTranslationQuota(TranslationQuotaResponse quota) {
        if (quota != null) {
            long used = quota.used;
            long total = quota.total;
            binding.translationQuotaText.setText(getString(R.string.translation_rate, used, total));
            // The reset text is shown only for a positive countdown. A null quota hides it but
            // leaves the quota text as it was.
            long countdown = quota.leftToRefreshQuota();
            if (countdown > 0) {
                binding.translationResetText.setText(getString(R.string.translation_reset_time_countdown, countdown));
                binding.translationResetText.setVisibility(View.VISIBLE);
            } else {
                binding.translationResetText.setVisibility(View.GONE);
            }
        } else {
            binding.translationResetText.setVisibility(View.GONE);
        }
    }

    /**
     * Only the unread flag drives the badge, and the recommend flag is ignored. The destroyed
     * check drops callbacks that arrive after the activity is gone.
     */
    private void observeAboutState() {
        AboutStateObserver.observe(this, (hasUnreadBadge, hasRecommendBadge) -> {
            if (isDestroyed()) {
                return;
            }

            updateAboutBadge(hasUnreadBadge);
        });
    }
    
    /**
     * Changes the about item in place and notifies only when the flag actually differs, so
     * repeated equal emissions cause no redraw.
     */
    private void updateAboutBadge(boolean showBadge) {
        if (menuAdapter == null) return;
        
        List<DrawerMenuItem> items = menuAdapter.getData();
        int index = IntStream
                .range(0, items.size())
                .filter(i -> R.id.menu_about == items.get(i).id)
                .findFirst()
                .orElse(-1);
        
        if (index != -1) {
            DrawerMenuItem item = items.get(index);
            if (showBadge != item.hasBadge) {
                item.hasBadge = showBadge;
                menuAdapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * The preference is checked and marked before the dialog is shown. Both success paths, the
     * result extra and the pay-status observer, come through here.
     */
    private void showUpgradeDialog() {
        if (!AppPreferences.shouldShowUpgrade()) {
            return;
        }
        AppPreferences.markUpgradeShown();
        UpgradedToProDialogFragment.newInstance()
                .show(getSupportFragmentManager(), ReadingTagKeys.decode(""));
    }


    /**
     * 弹出登录框
     *
     * @param successCallback 登陆成功后的回调
     * @param failCallback    登录出错后的回调
     * @param cancelCallback  用户放弃登录后的回调
     */
    final void requireSignIn(Runnable successCallback, Runnable failCallback, Runnable cancelCallback) {
        // Each call shows a new dialog under a fixed tag, and the three runnables are wrapped in a
        // SignInCallback together with this activity.
        ThirdPartSignInDialogFragment.newInstance()
                .setCallback(new SignInCallback(this, successCallback, failCallback, cancelCallback))
                .show(getSupportFragmentManager(), ReadingSyncRequestBody.decode(""));
    }


    /**
     * The label text always comes from the stored selection, so it is current right after a choice
     * is saved.
     */
    private void updateLanguageLabel(boolean arrowDown) {
        String displayLanguage = ReadUtils.get().getSelectLanguageDisplayName(this);
        binding.translateLanguageText.setText(displayLanguage);
        int resId = arrowDown ? R.drawable.icon_arrow_down : R.drawable.icon_arrow_up;
        binding.translateLanguageText.setDrawableRight(resId);
    }

    /**
     * A first call has no cached size: it uses 45% of the screen width with wrap-content height
     * and shows the content invisibly. A second posted step reads the laid-out size, caches it,
     * and reshows the popup at the corrected spot before making it visible. Later calls use the
     * cache and show once.
     */
    private void showAccountPopup(View pivot) {
        boolean hasMeasured = false;
        if (popupWidth <= 0 || popupHeight <= 0) {
            hasMeasured = true;
            DisplayMetrics outMetrics = new DisplayMetrics();
            WindowManager windowManager = getWindowManager();
            Display defaultDisplay = windowManager.getDefaultDisplay();
            defaultDisplay.getMetrics(outMetrics);
            // For a display 1080 px wide this gives 486 px.
            popupWidth = (int) (outMetrics.widthPixels * 0.45);
            popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        PopupAccountBinding popupBinding = PopupAccountBinding.inflate(getLayoutInflater());
        PopupWindow accountPopup = new PopupWindow(this);
        accountPopup.setContentView(popupBinding.getRoot());

        accountPopup.setWidth(popupWidth);
        accountPopup.setHeight(popupHeight);
        accountPopup.setBackgroundDrawable(null);
        accountPopup.setElevation(16);
        accountPopup.setFocusable(true);

        // With clipping off, the computed position is used as given even if it reaches past the
        // screen edge.
        accountPopup.setClippingEnabled(false);

        boolean needForceReMeasure = hasMeasured;

        if (needForceReMeasure) {
            popupBinding.getRoot().setVisibility(View.INVISIBLE);
        }

        // Posted so the pivot has its final on-screen position before the popup is placed.
        pivot.post(() -> {
            int[] screenPos = new int[2];
            pivot.getLocationOnScreen(screenPos);

            // Aligns the right edges and sits the popup 4 dp above the pivot. For example, a pivot
            // at x 900 px that is 96 px wide, with a 486 px popup, gives x = 900 - 486 + 96 = 510.
            // On a first call popupHeight is still WRAP_CONTENT here, so this y is only
            // provisional.
            accountPopup.showAtLocation(pivot, Gravity.NO_GRAVITY, screenPos[0] - popupWidth + pivot.getWidth(), screenPos[1] - popupHeight - UiUtils.dpToPx(4));

            accountPopup.showAsDropDown(pivot);

            if (needForceReMeasure) {
                // A second post waits for the invisible content to lay out, so its real width and
                // height can replace the provisional values.
                pivot.post(() -> {
                    popupWidth = popupBinding.getRoot().getWidth();
                    popupHeight = popupBinding.getRoot().getHeight();

                    accountPopup.dismiss();

                    accountPopup.setWidth(popupWidth);
                    accountPopup.setHeight(popupHeight);

                    int x = screenPos[0] - popupWidth + pivot.getWidth();
                    int y = screenPos[1] - popupHeight - UiUtils.dpToPx(4);
                    accountPopup.showAtLocation(pivot, Gravity.NO_GRAVITY, x, y);

                    popupBinding.getRoot().setVisibility(View.VISIBLE);
                });
            }

        });
    }

    /**
     * Clears the flag before setChecked, so a listener call triggered by this programmatic change
     * skips the disable analytics event and the auto-translate reset.
     */
    private void setTranslateChecked(boolean enabled) {
        pendingTranslateEnable = false;
        binding.translateSwitch.setChecked(enabled);
    }
}
