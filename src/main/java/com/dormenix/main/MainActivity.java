/*
 * Runs the app's main screen: two bottom-navigation pages (recent files and browse files), a
 * drawer that lists reading categories, and a toolbar with import, side-menu, back and done
 * buttons. Three view models feed the screen through LiveData observers registered in onCreate.
 * Account state drives the drawer header, reminders and sign-in prompts; pay status triggers the
 * upgraded dialog; tag state creates, deletes or reloads category nodes. User actions are routed
 * to the recent-files fragment (category filter, multi-select, guides) or to every MainTabPage
 * (imported URIs). The flags userInfoLoaded, pendingSignInCheck and pendingRenewalCheck hold back
 * prompts requested before the first user state arrives, and the user observer replays them.
 */
package com.dormenix.main;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.dormenix.R;
import com.dormenix.account.AccountViewModel;
import com.dormenix.base.BaseMainFragment;
import com.dormenix.browsefiles.BrowseFilesMainFragment;
import com.dormenix.database.category.ReadingDataCategory;
import com.dormenix.database.readinglist.Tag;
import com.dormenix.database.user.UserInfoEntity;
import com.dormenix.databinding.ActivityMainBinding;
import com.dormenix.databinding.CategoryEmptyBinding;
import com.dormenix.databinding.CategoryPopupBinding;
import com.dormenix.databinding.ImportPopupBinding;
import com.dormenix.databinding.NavFooterBinding;
import com.dormenix.databinding.NavHeaderBinding;
import com.dormenix.filemanager.FileManagerActivity;
import com.dormenix.fragment.AlertDialogFragment;
import com.dormenix.fragment.SaleDialogFragment;
import com.dormenix.fragment.ShareFromOtherAppsGuideDialogFragment;
import com.dormenix.fragment.UpgradedToProDialogFragment;
import com.dormenix.payment.TranslationViewModel;
import com.dormenix.guide.GuideDialogFragment;
import com.dormenix.readingtags.CategoryNode;
import com.dormenix.readingtags.NewTagNode;
import com.dormenix.readingtags.ReadingTagsViewModel;
import com.dormenix.readingtags.RootNode;
import com.dormenix.readingtags.TagTreeAdapter;
import com.dormenix.readingtags.TreeNode;
import com.dormenix.recentfiles.RecentFilesActionListener;
import com.dormenix.recentfiles.RecentFilesMainFragment;
import com.dormenix.setting.PhoneBindActivity;
import com.dormenix.setting.SettingsActivity;
import com.dormenix.signin.ThirdPartSignInActivity;
import com.dormenix.signin.ThirdPartSignInDialogFragment;
import com.dormenix.thirdparty.googledrive.decoder.DriveStringDecoder;
import com.dormenix.utilities.IntentRouter;
import com.dormenix.utilities.InAppReviewHelper;
import com.dormenix.utilities.EventLogger;
import com.dormenix.utilities.GuideTracker;
import com.dormenix.utilities.MetricsUtils;
import com.dormenix.utilities.ServiceInitializer;
import com.dormenix.utilities.StringUtils;
import com.dormenix.utilities.ThemeUtils;
import com.dormenix.utilities.ToastUtils;
import com.dormenix.utilities.UserSyncManager;
import com.dormenix.utilities.subscription.SubscriptionManager;
import com.dormenix.webview.H5Activity;
import com.dormenix.widget.DrawerLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import strings.StringDecoder;

/**
 * Implements RecentFilesActionListener so the recent-files fragment, which gets this activity
 * through setActionListener, can report long presses that switch the toolbar into multi-select
 * mode.
 */
public class MainActivity extends Hilt_MainActivity implements RecentFilesActionListener {
    public static final String KEY_EXTRA_FLAG = StringDecoder.decode("");
    public static final String KEY_EXTRA_ID = DriveStringDecoder.decode("");
    private static final String KEY_EXTRA_NAME = StringDecoder.decode("");
    private static final String KEY_EXTRA_TYPE = DriveStringDecoder.decode("");
    private static final String KEY_TAG_MAIN = StringDecoder.decode("");
    private static final String FRAGMENT_TAG_ROOT = DriveStringDecoder.decode("");
    private static final String KEY_EXTRA_SOURCE = StringDecoder.decode("");
    public static final String FRAGMENT_TAG_FILES = DriveStringDecoder.decode("");

    /**
     * Set in onCreate before any listener or observer that reads it, so every later method treats
     * it as non-null.
     */
    ActivityMainBinding binding;
    AccountViewModel mainViewModel;
    private TranslationViewModel importViewModel;
    private ReadingTagsViewModel readingTagsViewModel;

    /**
     * Starts false and turns true on the first user state. Until then, showWeeklyReminder and
     * maybeShowSignInDialog only raise their pending flags instead of deciding, because isProUser
     * would still hold its default of false.
     */
    private boolean userInfoLoaded = false;
    /**
     * Copied from the logged-in flag of each user state, so the early returns on it in
     * showWeeklyReminder and maybeShowSignInDialog skip any logged-in user.
     */
    private boolean isProUser = false;
    /**
     * Raised by showWeeklyReminder or maybeShowSignInDialog when called too early, and cleared
     * when that method runs again after loading.
     */
    private boolean pendingRenewalCheck = false;
    private boolean pendingSignInCheck = false;
    /**
     * Cached popup sizes in pixels. Zero means not yet measured, which makes the popup methods run
     * their invisible measuring pass once and reuse the sizes on later shows.
     */
    private int popupWidth;
    private int popupHeight;
    private int categoryPopupWidth;
    private int categoryPopupHeight;
    /**
     * Created lazily by showLoading and set back to null by hideLoading, so at most one indicator
     * instance is kept.
     */
    private KProgressHUD progressHud;
    /**
     * Maps bottom-navigation menu ids to their page fragments. It is filled once in
     * addMainFragments and read by showFragmentForMenu and dispatchIntentToVisibleFragment.
     */
    private final HashMap<Integer, BaseMainFragment> fragmentsByMenuId = new HashMap<>();
    /**
     * Targets for imported URIs. Only fragments that implement MainTabPage are added here.
     */
    private final List<MainTabPage> navFragments = new ArrayList<>();
    private TagTreeAdapter categoryAdapter;
    /**
     * True while the recent list is filtered by a category. setSelectionMode reads it so that
     * leaving multi-select does not bring back the import button that the category view hides.
     */
    private boolean categorySelected = false;

    /**
     * Registered as a field initializer, because activity result launchers must be registered
     * before the activity is started. A successful pick that carries a URI is handed to every nav
     * page.
     */
    private final ActivityResultLauncher<Intent> openFileLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null && data.getData() != null) {
                        dispatchImportedUri(data.getData());
                    }
                }
            });

    /**
     * Handles the result of the special-offer page. A flag of 1 means the upgrade is already
     * known, so the dialog shows at once. Otherwise a non-empty product id starts a pay-status
     * check, and its answer arrives through the getPayStatusLiveData observer. Only the returned
     * data is read, not the result code.
     */
    private final ActivityResultLauncher<Intent> purchaseResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getData() == null) return;
                Intent data = result.getData();
                int purchaseFlag = data.getIntExtra(StringDecoder.decode(""), 0);
                if (purchaseFlag == 1) {
                    GuideTracker.getInstance().reset();
                    showUpgradedDialog();
                    return;
                }
                if (importViewModel == null) return;
                String productId = data.getStringExtra(DriveStringDecoder.decode(""));
                String deadlineText = data.getStringExtra(StringDecoder.decode(""));
                if (StringUtils.isEmpty(productId)) {
                    return;
                }
                importViewModel.checkPayStatus(productId, deadlineText);
            });
    /**
     * A true boolean extra returned from settings sends the user to sign-in, which also finishes
     * this activity.
     */
    private final ActivityResultLauncher<Intent> settingsLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if(result.getData() != null &&
                        result.getData().getBooleanExtra(StringDecoder.decode(""), false)){
                    openSignInActivity();
                }
            });

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        View root = binding.getRoot();
        setContentView(root);

        // Pad the content so it stays clear of the system bars
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Padding the root with the system-bar insets keeps the content clear of the bars. The
            // insets are returned unconsumed, so child views can still read them.
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            return windowInsets;
        });

        setSupportActionBar(binding.appBar.toolbar);
        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Every menu item is accepted as selected. Ids without a registered fragment are ignored
        // inside showFragmentForMenu.
        binding.appBar.bottomNavigation.setOnItemSelectedListener(item -> {
            showFragmentForMenu(item.getItemId());
            return true;
        });
        // Background of the import button depends on day/night mode
        binding.appBar.btnImport.setBackgroundResource(isDarkMode() ? R.drawable.bg_newbie_mission_menu_night : R.drawable.bg_newbie_mission_menu);
        binding.appBar.btnImport.setOnClickListener(v -> {
            GuideTracker.getInstance().trackImportMenuClick();
            showImportPopup(binding.appBar.btnImport);
        });
        // Leave multi-select mode
        binding.appBar.tvDone.setOnClickListener(v -> exitSelectionMode());
        // Must run before the ReadingTagsViewModel observer is registered, because that observer
        // calls categoryAdapter without a null check for plain refreshes.
        setupNavigationDrawer();
        // Toggle the drawer
        binding.appBar.ibtSideMenu.setOnClickListener(v -> {
            if (binding.drawerLayout.isDrawerVisible(GravityCompat.START)) {
                binding.drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                // Only opening the drawer asks for a category sync, with false as the argument;
                // closing does not sync.
                binding.drawerLayout.openDrawer(GravityCompat.START);
                if (readingTagsViewModel != null) {
                    readingTagsViewModel.syncCategories(false);
                }
            }
        });
        // Back to all files
        binding.appBar.ibtBack.setOnClickListener(v -> selectCategory(null));

        // Source of sale offers, user info and guide-step results.
        mainViewModel = new ViewModelProvider(this).get(AccountViewModel.class);

        mainViewModel.getSaleState().observe(this, state -> {
            // A sale state that is not visible is ignored. A visible one shows the sale dialog,
            // whose offer button opens the special-offer page through purchaseResultLauncher.
            if (!state.visible) return;
            SaleDialogFragment.newInstance().setOnOfferClickListener(this::openSpecialOffer).showSafely(getSupportFragmentManager());
        });

        // Runs for each user state, including the one requested on every onResume. It marks the
        // user as loaded, refreshes the drawer header, and passes logged-in users on to the
        // tracking, subscription and sync helpers. Pending reminder and sign-in checks are
        // replayed only for users who are not logged in.
        mainViewModel.getUserLiveData().observe(this, state -> {
            userInfoLoaded = true;
            isProUser = state.loggedIn;

            updateUserHeader(state.loggedIn, state.user);

            // Premium is read from the user's edition, separately from the logged-in flag stored
            // in isProUser; a null user counts as not premium.
            boolean isPremiumUser = state.user != null && state.user.isProEdition();
            EventLogger.setProUser(isPremiumUser);

            if (state.loggedIn) {
                if (!StringUtils.isEmpty(state.user.extId)) {
                    GuideTracker.getInstance().setUserId(state.user.extId);
                }
                SubscriptionManager.getInstance().updateUser(state.user);

                // Domestic builds also store a default region when none is set, and open phone
                // binding when the user has no phone number and EventLogger asks for binding.
                if (ThemeUtils.isDomesticVersion()) {
                    String regionId = EventLogger.getRegionId();
                    if(TextUtils.isEmpty(regionId)){
                        EventLogger.setRegionId(StringDecoder.decode(""));
                    }

                    if(TextUtils.isEmpty(state.user.phoneNumber) && EventLogger.shouldBindPhone()){
                        PhoneBindActivity.start(this, DriveStringDecoder.decode(""));
                    }
                }

                if (state.user.userFeature != null) {
                    GuideTracker.getInstance().setUserFeature(state.user.userFeature.referer, state.user.userFeature.identity, state.user.nutAccountState);
                }
                UserSyncManager.getInstance().sync();
            }

            // A signed-out state resets guide tracking and replaces this screen with sign-in.
            if (state.signedOut) {
                GuideTracker.getInstance().onSignedOut();
                openSignInActivity();
            }

            if (pendingSignInCheck && !state.loggedIn){
                maybeShowSignInDialog();
            }

            if (pendingRenewalCheck && !state.loggedIn) {
                showWeeklyReminder();
            }
        });

        // Answers the checkGuideSteps call made in updateUserHeader. It acts only when a step was
        // found, the stored flow matches and the guide is finished. Step 3 is then recorded both
        // in EventLogger and in the local set. For example, two stored steps plus step 3 make the
        // recent page show 3 of 4.
        mainViewModel.getGuideStepState().observe(this, state -> {
            if (!state.found) return;
            String flowKey = EventLogger.getGuideFlow();
            if (!StringDecoder.decode("").equals(flowKey)) return;
            if (!EventLogger.isGuideFinished()) return;
            Set<Integer> done = EventLogger.getCompletedSteps();
            if (!done.contains(3)) {
                EventLogger.addCompletedStep(3);
                done.add(3);
            }
            RecentFilesMainFragment fragment = (RecentFilesMainFragment)
                    getSupportFragmentManager().findFragmentByTag(DriveStringDecoder.decode(""));
            if (fragment != null) fragment.updateQuickStartProgress(done.size(), 4);
        });

        // Scoped to this activity. The pay-status answer shows the upgraded dialog only for a
        // non-empty order id with status 1; status 0, or an empty order id, is ignored.
        importViewModel = new ViewModelProvider(MainActivity.this).get(TranslationViewModel.class);
        importViewModel.getPayStatusLiveData().observe(MainActivity.this, state -> {
            if (StringUtils.isEmpty(state.orderId) || state.payStatus != 1) {
                return;
            }
            GuideTracker.getInstance().reset();
            showUpgradedDialog();
        });

        readingTagsViewModel = new ViewModelProvider(this).get(ReadingTagsViewModel.class);
        // A null type is a plain list refresh. Typed results report either a category creation or
        // a deletion; each carries a success flag, the node involved and its adapter position.
        readingTagsViewModel.getUiState().observe(this, state -> {
            if (state.type == null) {
                // Plain data refresh
                categoryAdapter.setItems(state.nodes);
                return;
            }
            if (DriveStringDecoder.decode("").equals(state.type)) {
                // Create category
                if (state.success) {
                    // On success, the placeholder NewTagNode at the reported position is swapped
                    // for the node built from the saved category. A position of -1, or any other
                    // parent type, leaves the list unchanged.
                    if (state.position != -1 && categoryAdapter != null && state.parentNode instanceof NewTagNode) {
                        NewTagNode originalReadingTagItem = (NewTagNode) state.parentNode;
                        int position = state.position;
                        CategoryNode convertedNode = state.category.convertToCategoryNode();
                        categoryAdapter.replaceNode(
                                position,
                                originalReadingTagItem,
                                convertedNode
                        );
                    }
                } else {
                    ToastUtils.show(R.string.create_category_failed_hint);
                }
            } else if (StringDecoder.decode("").equals(state.type)) {
                // Delete category
                if (state.success) {
                    // On success, the deleted node is removed at its position and the recent list
                    // is reloaded through refreshFragment.
                    if (state.position != -1 && categoryAdapter != null && state.parentNode instanceof CategoryNode) {
                        CategoryNode deletedNode = (CategoryNode)state.parentNode;
                        int position = state.position;
                        categoryAdapter.removeNode(deletedNode, position);
                        refreshFragment();
                    }
                } else {
                    ToastUtils.show(R.string.delete_category_failed_hint);
                }
            }

            // Reached for every typed result, success or failure, closing the indicator opened
            // before the request. Plain refreshes return earlier and never reach it.
            hideLoading();
        });

        // The pages must be registered before showFragmentForMenu can find the recent page to show
        // it.
        addMainFragments();
        showFragmentForMenu(R.id.menu_recent);

        initBackgroundServices();

        // Ask for a review only when the launch intent was not handled
        if (!IntentRouter.getInstance().handleIntent(this, getIntent())) {
            checkInAppReview();
        }
        // The guide is posted on the import button, so it runs after layout, when the anchor has a
        // position.
        maybeShowGuide(binding.appBar.btnImport);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        IntentRouter.getInstance().handleIntent(this, intent);
        dispatchIntentToVisibleFragment(intent);
    }

    /**
     * Picks the first page that is not hidden. Because showFragmentForMenu hides all pages but
     * one, there is normally one candidate; if every page is hidden, nothing is delivered.
     */
    private void dispatchIntentToVisibleFragment(Intent intent) {
        BaseMainFragment visible = null;
        for (Map.Entry<Integer, BaseMainFragment> entry : fragmentsByMenuId.entrySet()) {
            if (!entry.getValue().isHidden()) {
                visible = entry.getValue();
                break;
            }
        }
        if (visible == null) return;
        visible.onNewIntent(intent);
    }

    /**
     * After a recreation the FragmentManager has already restored the pages, so each page is first
     * looked up by tag and created only when missing; this avoids stacking duplicates in
     * R.id.content. Both additions go into one transaction committed while allowing state loss.
     */
    private void addMainFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        BaseMainFragment fragment = (BaseMainFragment) getSupportFragmentManager().findFragmentByTag(DriveStringDecoder.decode(""));
        if (fragment == null) {
            fragment = RecentFilesMainFragment.newInstance(getString(R.string.page_title_read)).setActionListener(this);
            transaction.add(R.id.content, fragment, StringDecoder.decode(""));
        }
        // Only the recent page is tested for MainTabPage, so the browse-files page never receives
        // imported URIs through navFragments.
        if (fragment instanceof MainTabPage){
            navFragments.add((MainTabPage) fragment);
        }
        fragmentsByMenuId.put(R.id.menu_recent, fragment);

        fragment = (BaseMainFragment) getSupportFragmentManager().findFragmentByTag(DriveStringDecoder.decode(""));
        if (fragment == null) {
            fragment = BrowseFilesMainFragment.newInstance(getString(R.string.page_title_files));
            transaction.add(R.id.content, fragment, StringDecoder.decode(""));
        }
        fragmentsByMenuId.put(R.id.menu_files, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides every registered page and shows the chosen one in the same transaction, so a single
     * page stays visible. The toolbar title follows the page that is shown.
     */
    private void showFragmentForMenu(int itemId) {
        BaseMainFragment fragment = fragmentsByMenuId.get(itemId);
        if (fragment == null) return;

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentsByMenuId.forEach((resId, frag) -> fragmentTransaction.hide(frag));
        fragmentTransaction.show(fragment).commitAllowingStateLoss();

        binding.appBar.tvTitle.setText(fragment.getPageTitle());
    }

    /**
     * Domestic builds use the in-app file manager; the others use the system picker.
     */
    public void importFile() {
        if (ThemeUtils.isDomesticVersion()) {
            FileManagerActivity.start(this);
            return;
        }
        launchFilePicker();
    }

    /**
     * Tries up to four action and category combinations on the same intent and launches the first
     * one that an installed app resolves. The changes build on each other: the MIME type set first
     * is kept throughout, and the second category added for the third attempt stays for the
     * fourth. If nothing resolves, a toast says no picker app exists.
     */
    private void launchFilePicker() {
        PackageManager packageManager = getPackageManager();
        Intent intent = new Intent(DriveStringDecoder.decode(""));
        intent.addCategory(StringDecoder.decode(""));
        intent.setType(DriveStringDecoder.decode(""));
        if (intent.resolveActivity(packageManager) != null) {
            openFileLauncher.launch(intent);
            return;
        }

        // Fall back to other actions and categories until some app can handle the picker
        intent.setAction(StringDecoder.decode(""));
        if (intent.resolveActivity(packageManager) != null) {
            openFileLauncher.launch(intent);
            return;
        }

        intent.addCategory(DriveStringDecoder.decode(""));
        intent.setAction(StringDecoder.decode(""));
        if (intent.resolveActivity(packageManager) != null) {
            openFileLauncher.launch(intent);
            return;
        }

        intent.setAction(DriveStringDecoder.decode(""));
        if (intent.resolveActivity(packageManager) != null) {
            openFileLauncher.launch(intent);
            return;
        }

        ToastUtils.show(R.string.not_found_file_selection_app);
    }

    private void dispatchImportedUri(Uri uri) {
        // Hands the URI to each nav page with false as the second argument, skipping null entries.
        for (MainTabPage fragment : navFragments){
            if (fragment == null) continue;
            fragment.importFromUri(uri, false);
        }
    }

    /**
     * If called before the user is known, it only records the request, and the user observer
     * replays it later. Logged-in users, through isProUser, never see the banner.
     */
    public void showWeeklyReminder() {
        // Defer until the user info has been loaded
        if (!userInfoLoaded) {
            pendingRenewalCheck = true;
            return;
        }
        pendingRenewalCheck = false;

        if (isProUser) return;

        // Show at most once a week
        long lastTime = EventLogger.getLastReminderTime();
        long currentTime = System.currentTimeMillis();
        // 1000*3600*24*7 is 604,800,000 ms, which still fits in an int. A reminder shown three
        // days ago gives a smaller difference, so the method returns.
        if ((currentTime - lastTime) < 1000*3600*24*7) return;
        // The time is stored before the banner appears, so the next seven-day window starts now.
        EventLogger.setLastReminderTime(currentTime);
        // MetricsUtils converts 38 dp to pixels; at density 2 that is 76 px.
        int height = MetricsUtils.dpToPx(38);
        animateBannerOpen(height);
    }

    /**
     * Grows the banner container from 0 to the given height over 500 ms by rewriting its layout
     * height on each frame. The same height is also passed to BannerShowListener.
     */
    private void animateBannerOpen(int height) {
        ValueAnimator animator = ValueAnimator.ofInt(0, height);
        animator.addUpdateListener(animation -> {
            int value = (Integer) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = binding.appBar.bannerContainer.getLayoutParams();
            layoutParams.height = value;
            binding.appBar.bannerContainer.setLayoutParams(layoutParams);
        });
        animator.addListener(new BannerShowListener(this, height));
        animator.setDuration(500);
        animator.start();
    }

    /**
     * Reverse of animateBannerOpen: it shrinks the banner from the given height to 0 over 500 ms,
     * then hands off to BannerHideListener. It is package-private and final.
     */
    final void animateBannerClose(int height) {
        ValueAnimator animator = ValueAnimator.ofInt(height, 0);
        animator.addUpdateListener(animation -> {
            int value = (Integer) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = binding.appBar.bannerContainer.getLayoutParams();
            layoutParams.height = value;
            binding.appBar.bannerContainer.setLayoutParams(layoutParams);
        });
        animator.addListener(new BannerHideListener(this));
        animator.setDuration(500);
        animator.start();
    }


    private void updateUserHeader(boolean isLoggedIn, UserInfoEntity userInfo) {
        // Binds the drawer's first header view again on each call, so the same views are updated
        // every time.
        final NavHeaderBinding headerBinding = NavHeaderBinding.bind(binding.navigationView.getHeaderView(0));
        
        // Signed-out header: default avatar, with the edition icon and both badges hidden.
        if (!isLoggedIn) {
            headerBinding.ivAvatar.setImageResource(R.drawable.default_user_avatar);
            headerBinding.ivEdition.setVisibility(View.GONE);
            headerBinding.settingsBadge.setVisibility(View.GONE);
            headerBinding.ivProBadge.setVisibility(View.GONE);
            return;
        }

        if (userInfo == null) return;

        // An empty picture leaves whatever avatar is already shown. Otherwise Glide loads the
        // picture fitted and cropped to a circle, with the default avatar as the placeholder.
        if (!StringUtils.isEmpty(userInfo.picture)) {
            Glide.with(this)
                 .load(userInfo.picture)
                 .placeholder(R.drawable.default_user_avatar)
                 .transform(new MultiTransformation<>(
                     new FitCenter(),
                     new CircleCrop()
                 ))
                 .into(headerBinding.ivAvatar);
        }

        // Pro Max is tested before Pro, so a user matching both gets the Pro Max icon; everyone
        // else keeps the basic icon.
        int id = R.drawable.icon_edition_basic;
        if (userInfo.isProMaxEdition()) {
            id = R.drawable.icon_edition_pro_max;
        } else if (userInfo.isProEdition()) {
            id = R.drawable.icon_edition_pro;
        }
        Drawable edition = ResourcesCompat.getDrawable(getResources(), id, MainActivity.this.getTheme());
        headerBinding.ivEdition.setImageDrawable(edition);
        headerBinding.ivEdition.setVisibility(View.VISIBLE);

        // Hint stays hidden while guide steps are still open or the list fragment is missing
        boolean hintVisible = true;
        // Without the recent page the hint stays hidden and no progress is set.
        RecentFilesMainFragment fragment = (RecentFilesMainFragment) getSupportFragmentManager().findFragmentByTag(StringDecoder.decode(""));
        if (fragment != null) {
            String flowKey = EventLogger.getGuideFlow();
            // When the flow matches and the guide is finished, fewer than 4 completed steps hides
            // the hint and asks the view model to recheck the steps; the guide-step observer
            // handles the answer. For example, 2 steps shows 2 of 4. Any other flow state shows
            // the progress as complete, 4 of 4.
            if (DriveStringDecoder.decode("").equals(flowKey) && EventLogger.isGuideFinished()){
                Set<Integer> stepSet = EventLogger.getCompletedSteps();
                if (stepSet.size() < 4) {
                    if (mainViewModel != null) mainViewModel.checkGuideSteps();
                    hintVisible = false;
                }
                fragment.updateQuickStartProgress(stepSet.size(), 4);
            } else fragment.updateQuickStartProgress(4, 4);
        } else {
            hintVisible = false;
        }

        // Pro users always get the pro badge and never the special offer. The upgraded dialog is
        // shown only when the view model reports a fresh upgrade.
        if (userInfo.isProEdition()) {
            headerBinding.ivProBadge.setVisibility(View.VISIBLE);
            if (mainViewModel.isNewlyUpgraded()) {
                GuideTracker.getInstance().trackProUpgrade();
                showUpgradedDialog();
            }
            if (fragment != null) fragment.setSpecialOfferVisible(false);
        } else {
            headerBinding.ivProBadge.setVisibility(View.GONE);
            // Non-pro users get the settings badge when EventLogger asks for it, and the special
            // offer only when the hint above is visible.
            if (EventLogger.shouldShowSettingsBadge()) {
                headerBinding.settingsBadge.setVisibility(View.VISIBLE);
            } else {
                headerBinding.settingsBadge.setVisibility(View.GONE);
            }
            if (fragment != null) fragment.setSpecialOfferVisible(hintVisible);
        }

        // Keeps an open drawer's category list in step with the newly loaded user.
        if (binding.drawerLayout.isDrawerVisible(GravityCompat.START) && readingTagsViewModel != null) {
            readingTagsViewModel.syncCategories(false);
        }
    }

    private void setupNavigationDrawer() {
        // The NavigationView's first child is cast to RecyclerView, and its scroll bar and layout
        // manager are changed; a null child skips this step.
        RecyclerView rv = (RecyclerView)binding.navigationView.getChildAt(0);
        if (rv != null) {
            rv.setVerticalScrollBarEnabled(false);
            rv.setLayoutManager(new DrawerLayoutManager(this));
        }

        NavHeaderBinding headerBinding = NavHeaderBinding.bind(binding.navigationView.getHeaderView(0));

        headerBinding.ibtClose.setOnClickListener(v -> {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        });
        // Settings opens through settingsLauncher so its result can trigger sign-in. Tapping while
        // the badge is visible clears the badge in EventLogger and hides it.
        headerBinding.ibtSettings.setOnClickListener(v -> {
            settingsLauncher.launch(SettingsActivity.createIntent(MainActivity.this));
            if (headerBinding.settingsBadge.getVisibility() == View.VISIBLE) {
                EventLogger.clearSettingsBadge();
                headerBinding.settingsBadge.setVisibility(View.GONE);
            }
        });

        headerBinding.rvCategories.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        categoryAdapter = new TagTreeAdapter();
        headerBinding.rvCategories.setAdapter(categoryAdapter);

        // The footer's all-files button clears the category filter, the same as the toolbar back
        // button.
        NavFooterBinding footer = NavFooterBinding.inflate(getLayoutInflater());
        categoryAdapter.addFooter(footer.getRoot());
        footer.btnAllFiles.setOnClickListener(v -> selectCategory(null));

        CategoryEmptyBinding empty = CategoryEmptyBinding.inflate(getLayoutInflater());
        categoryAdapter.addHeader(empty.getRoot());
        // Acts only when adapter node 0 is a RootNode, and then adds a new child node under it.
        empty.btnAddCategory.setOnClickListener(v -> {
            if (categoryAdapter != null) {
                TreeNode node = categoryAdapter.getNode(0);
                if (node instanceof RootNode) {
                    categoryAdapter.addNewChild(node);
                    GuideTracker.getInstance().trackAddCategoryClick();
                }
            }
        });

        // Taps on anything other than a CategoryNode are ignored. Long presses on them return
        // false, so the event is not consumed.
        categoryAdapter.setItemClickListener((node, view) -> {
            if (node instanceof CategoryNode) {
                selectCategory((CategoryNode) node);
            }
        });
        categoryAdapter.setItemLongClickListener((node, view, position) -> {
            if (!(node instanceof CategoryNode)) return false;
            showCategoryPopup(view, (CategoryNode) node, position);
            return true;
        });

        // Called with the item the user named and its parent index. It shows loading and asks the
        // view model to create the category; the tag-state observer later replaces the placeholder
        // and hides loading.
        categoryAdapter.setChildListener((subtagItem, parentIndex) -> {
            if (readingTagsViewModel == null) return;
            showLoading();
            ReadingDataCategory newSubcategory = new ReadingDataCategory();
            newSubcategory.type = DriveStringDecoder.decode("");
            newSubcategory.name = subtagItem.name;
            newSubcategory.status = StringDecoder.decode("");
            newSubcategory.isDelete = false;
            newSubcategory.generateAdditionalFields();

            readingTagsViewModel.openCategory(newSubcategory, subtagItem, parentIndex);
        });
    }

    private void initBackgroundServices() {
        // ServiceInitializer receives this activity and null.
        ServiceInitializer.init(this, null);
    }

    /**
     * Opens the sign-in screen and closes this activity.
     */
    public void openSignInActivity() {
        // Finishing after the start keeps the main screen off the back stack behind sign-in.
        Intent signInIntent = new Intent(this, ThirdPartSignInActivity.class);
        startActivity(signInIntent);
        finish();
    }

    /**
     * Shows the sign-in dialog, at most once every 7 days.
     */
    public void maybeShowSignInDialog() {
        // Uses the same deferral as showWeeklyReminder. After loading, it skips logged-in users
        // and throttles by 7L*24*3600*1000 ms. It also skips when state is saved, because showing
        // a dialog then would throw, and while a dialog found under the lookup tag is visible. The
        // prompt time is stored before the dialog shows.
        if (!userInfoLoaded) {
            pendingSignInCheck = true;
            return;
        }
        pendingSignInCheck = false;
        if (isProUser) return;

        long lastTime = EventLogger.getLastSignInPromptTime();
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastTime) < 7L * 24 * 3600 * 1000) return;
        if(getSupportFragmentManager().isStateSaved()) return;
        ThirdPartSignInDialogFragment signInFragment = (ThirdPartSignInDialogFragment)
                getSupportFragmentManager().findFragmentByTag(StringDecoder.decode(""));
        if (signInFragment != null && signInFragment.isVisible()) return;
        EventLogger.setLastSignInPromptTime(currentTime);

        ThirdPartSignInDialogFragment.newInstance().setCallback(new SignInDialogListener(this)).show(getSupportFragmentManager(), DriveStringDecoder.decode(""));
    }

    /**
     * Enables or disables the import menu button.
     */
    public void setMenuButtonEnabled(boolean enabled) {
        // Affects only whether the import button is enabled; its visibility is managed by
        // selectCategory and setSelectionMode.
        binding.appBar.btnImport.setEnabled(enabled);
    }

    @Override
    public void onItemLongClick() {
        // A long press on the recent page switches it and the toolbar into multi-select.
        refreshRecentFiles();
        GuideTracker.getInstance().trackMultiSelect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mainViewModel) {
            // Reloads the user on every resume, so the user observer and the header refresh run
            // again each time the screen returns.
            mainViewModel.loadUser(true);
        }
    }

    @Deprecated
    private void syncDeprecatedUser() {
        // Acts only for users that EventLogger marks as legacy.
        if (!EventLogger.isLegacyUser()) return;
        mainViewModel.upgradeLegacyUser();
    }

    @Override
    public void onBackPressed() {
        // While the recent page is in multi-select, Back leaves selection instead of closing the
        // screen.
        RecentFilesMainFragment fragment = (RecentFilesMainFragment) getSupportFragmentManager().findFragmentByTag(DriveStringDecoder.decode(""));
        if (fragment != null && fragment.isSelectionEnabled()) {
            fragment.exitSelectionMode();
            setSelectionMode(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A new popup is built on each call. The first time, it is shown invisibly at WRAP_CONTENT; a
     * posted runnable then reads the laid-out size, dismisses it and shows it again at that size,
     * caching the size for later calls, which show directly.
     */
    private void showImportPopup(View anchor) {
        // The first time, show the popup invisibly to measure it, then re-show it at its real size
        boolean needMeasure = false;
        if (popupWidth <= 0 || popupHeight <= 0) {
            needMeasure = true;
            popupWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        ImportPopupBinding popupBinding = ImportPopupBinding.inflate(getLayoutInflater());
        PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setContentView(popupBinding.getRoot());
        popupWindow.setWidth(popupWidth);
        popupWindow.setHeight(popupHeight);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setElevation(16.0f);
        popupWindow.setFocusable(true);
        popupWindow.setClippingEnabled(false);

        popupBinding.tvImportFile.setOnClickListener(v -> {
            GuideTracker.getInstance().trackImportFileClick();
            importFile();
            popupWindow.dismiss();
        });

        // WeChat users get the WeChat entry, others the generic import entry
        if (SubscriptionManager.getInstance().isWechatAvailable()) {
            popupBinding.tvShareFromApps.setText(R.string.share_from_wechat);
            Drawable systemWechatIcon = ContextCompat.getDrawable(this, R.drawable.icon_wechat);
            popupBinding.tvShareFromApps.setCompoundDrawablesWithIntrinsicBounds(systemWechatIcon, null, null, null);
        } else {
            // mutate gives the tint its own drawable state, so other users of the same resource
            // keep their color.
            Drawable importIcon = ContextCompat.getDrawable(this, R.drawable.icon_import).mutate();
            DrawableCompat.setTint(importIcon, ThemeUtils.getThemeColor(this, R.attr.baseTextBody));
            popupBinding.tvShareFromApps.setCompoundDrawablesWithIntrinsicBounds(importIcon, null, null, null);
        }

        popupBinding.tvShareFromApps.setOnClickListener(v -> {
            GuideTracker.getInstance().trackShareFromAppsClick();
            ShareFromOtherAppsGuideDialogFragment.newInstance().show(getSupportFragmentManager(),StringDecoder.decode(""));
            popupWindow.dismiss();
        });

        // Hidden during the measuring pass, so the WRAP_CONTENT show is never seen.
        if (needMeasure) popupBinding.getRoot().setVisibility(View.INVISIBLE);
        popupWindow.showAsDropDown(anchor);
        if (needMeasure) {
            popupBinding.getRoot().post(() -> {
                popupWidth = popupBinding.getRoot().getWidth();
                popupHeight = popupBinding.getRoot().getHeight();
                popupWindow.dismiss();
                popupWindow.setWidth(popupWidth);
                popupWindow.setHeight(popupHeight);
                popupWindow.showAsDropDown(anchor);
                popupBinding.getRoot().setVisibility(View.VISIBLE);
            });
        }
    }

    /**
     * Runs only when the helper allows it. The review info arrives through a callback, which may
     * come after the activity is finishing or destroyed, so the review is launched only while the
     * activity is alive.
     */
    private void checkInAppReview() {
        if (!InAppReviewHelper.shouldRequestReview()) return;
        InAppReviewHelper.requestReviewInfo(this, (reviewInfo, error) -> {
            if (reviewInfo != null && !isFinishing() && !isDestroyed()) {
                InAppReviewHelper.launchReview(this, reviewInfo, null);
            }
        });
    }

    private void showUpgradedDialog() {
        // The dialog is marked shown before it is displayed. The purchase result and the
        // pay-status answer can both reach this method, and the second caller sees the updated
        // flag.
        if (!EventLogger.shouldShowUpgradedDialog()) return;
        EventLogger.markUpgradedDialogShown();
        UpgradedToProDialogFragment.newInstance().show(getSupportFragmentManager(), DriveStringDecoder.decode(""));
    }

    private void maybeShowGuide(View anchor) {
        // Skipped once the guide is finished. It is posted on the anchor so it runs after layout.
        if (EventLogger.isGuideFinished()) return;
        anchor.post(() -> {
            // Prefer the flow from the launch intent, fall back to the stored one
            String savedFlow = getIntent().getStringExtra(StringDecoder.decode(""));
            if (StringUtils.isBlank(savedFlow)) {
                savedFlow = EventLogger.getGuideFlow();
            }
            if (StringUtils.isBlank(savedFlow)) return;
            // Step 0 points at the import button; tapping it moves on to step 1 at the side-menu
            // button.
            GuideDialogFragment.newInstance(savedFlow, 0)
                    .setAnchor(anchor)
                    .setOnGuideClickListener((flow, step) -> showSecondGuide(flow, binding.appBar.ibtSideMenu))
                    .show(getSupportFragmentManager(), DriveStringDecoder.decode(""));
        });
    }

    private void showSecondGuide(String flowKey, View anchor) {
        // Step 1 is anchored after layout as well. Tapping it starts the search guide on the
        // recent page, but only while that page is visible.
        anchor.post(() -> {
            GuideDialogFragment.newInstance(flowKey, 1)
                    .setAnchor(anchor)
                    .setOnGuideClickListener((flow, step) -> {
                        RecentFilesMainFragment fragment = (RecentFilesMainFragment)
                                getSupportFragmentManager().findFragmentByTag(DriveStringDecoder.decode(""));
                        if (fragment != null && fragment.isVisible()) {
                            fragment.showGuideAtSearch(flow);
                        }
                    })
                    .show(getSupportFragmentManager(), StringDecoder.decode(""));
        });
    }

    public void openSpecialOffer() {
        // Launched through purchaseResultLauncher, so the page's result reaches the purchase
        // handler.
        Intent route = H5Activity.createIntent(this, getString(R.string.special_offer));
        purchaseResultLauncher.launch(route);
    }

    public void setLoadingState(boolean isLoading) {
        // Forwards the flag unchanged to loadUser; nothing happens before the account view model
        // exists.
        if (null != mainViewModel) {
            mainViewModel.loadUser(isLoading);
        }
    }

    /**
     * Uses the same measure-then-reshow pattern as showImportPopup, with separate cached sizes.
     * The x offset puts the popup's right edge 16 dp inside the anchor's: with a 600 px anchor, a
     * 200 px popup and 16 dp = 48 px, the offset is 352. During the measuring pass the width is
     * WRAP_CONTENT (-2), but the content is invisible until it is shown again.
     */
    private void showCategoryPopup(View anchor, CategoryNode node, int position) {
        // The first time, show the popup invisibly to measure it, then re-show it at its real size
        boolean needMeasure = false;
        if (categoryPopupWidth <= 0 || categoryPopupHeight <= 0) {
            needMeasure = true;
            categoryPopupWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            categoryPopupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        CategoryPopupBinding popupBinding = CategoryPopupBinding.inflate(getLayoutInflater());
        PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setContentView(popupBinding.getRoot());
        popupWindow.setWidth(categoryPopupWidth);
        popupWindow.setHeight(categoryPopupHeight);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setElevation(16.0f);
        popupWindow.setFocusable(true);
        popupWindow.setClippingEnabled(false);

        popupBinding.tvDelete.setOnClickListener(v -> {
            confirmDeleteCategory(node, position);
            popupWindow.dismiss();
        });

        if (needMeasure) popupBinding.getRoot().setVisibility(View.INVISIBLE);
        popupWindow.showAsDropDown(anchor, anchor.getWidth() - categoryPopupWidth - ThemeUtils.dpToPx(16.0), 0);
        if (needMeasure) {
            popupBinding.getRoot().post(() -> {
                categoryPopupWidth = popupBinding.getRoot().getWidth();
                categoryPopupHeight = popupBinding.getRoot().getHeight();
                popupWindow.dismiss();
                popupWindow.setWidth(categoryPopupWidth);
                popupWindow.setHeight(categoryPopupHeight);
                popupWindow.showAsDropDown(anchor, anchor.getWidth() - categoryPopupWidth - ThemeUtils.dpToPx(16.0), 0);
                popupBinding.getRoot().setVisibility(View.VISIBLE);
            });
        }
    }

    private void confirmDeleteCategory(CategoryNode node, int position) {
        // Confirmation uses the error color for the delete action. Confirming shows loading and
        // asks the view model to remove the node at its position; the tag-state observer then
        // updates the list and hides loading.
        AlertDialogFragment.createFull(
                getString(R.string.confirm_delete),
                getString(R.string.confirm_delete_category_content, node.displayName),
                true,
                true,
                getString(R.string.delete),
                getString(R.string.cancel),
                R.color.error_color,
                -1
        ).setOnConfirmListener(() -> {
            if (readingTagsViewModel == null) return;
            showLoading();
            readingTagsViewModel.removeCategory(node, position);
        }).show(getSupportFragmentManager(), StringDecoder.decode(""));
    }

    // Multi-select mode
    private void refreshRecentFiles() {
        // Enters multi-select on the recent page and switches the toolbar; nothing happens if the
        // page is missing.
        RecentFilesMainFragment fragment = (RecentFilesMainFragment) getSupportFragmentManager().findFragmentByTag(DriveStringDecoder.decode(""));
        if (fragment != null) {
            fragment.enterSelectionMode();
            setSelectionMode(true);
        }
    }

    private void exitSelectionMode() {
        // Mirrors refreshRecentFiles: the page leaves selection and the toolbar is restored.
        RecentFilesMainFragment fragment = (RecentFilesMainFragment) getSupportFragmentManager().findFragmentByTag(DriveStringDecoder.decode(""));
        if (fragment != null) {
            fragment.exitSelectionMode();
            setSelectionMode(false);
        }
    }

    /**
     * Always closes the drawer and leaves multi-select first. A null node clears the filter and
     * restores the side-menu and import buttons. A category swaps them for the back button and
     * filters by a Tag built from the node's type and name. The title is re-anchored after
     * whichever left button is visible.
     */
    private void selectCategory(CategoryNode node) {
        if (binding.drawerLayout.isDrawerVisible(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        }
        exitSelectionMode();
        RecentFilesMainFragment fragment = (RecentFilesMainFragment) getSupportFragmentManager().findFragmentByTag(StringDecoder.decode(""));
        if (fragment == null) return;
        Tag category = null;
        if (node == null) {
            categorySelected = false;
            binding.appBar.tvTitle.setText(fragment.getPageTitle());
            binding.appBar.ibtBack.setVisibility(View.GONE);
            binding.appBar.ibtSideMenu.setVisibility(View.VISIBLE);
            binding.appBar.btnImport.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.appBar.tvTitle.getLayoutParams();
            layoutParams.addRule(RelativeLayout.END_OF, R.id.ibt_side_menu);
            binding.appBar.tvTitle.setLayoutParams(layoutParams);
        } else {
            // A category without type or name cannot be filtered by
            if (StringUtils.isBlank(node.type) || StringUtils.isBlank(node.name)) return;
            categorySelected = true;
            category = new Tag(node.type, node.name);
            binding.appBar.tvTitle.setText(node.displayName);
            binding.appBar.ibtSideMenu.setVisibility(View.GONE);
            binding.appBar.ibtBack.setVisibility(View.VISIBLE);
            binding.appBar.btnImport.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.appBar.tvTitle.getLayoutParams();
            layoutParams.addRule(RelativeLayout.END_OF, R.id.ibt_back);
            binding.appBar.tvTitle.setLayoutParams(layoutParams);
        }

        // A null tag clears the filter, and a Tag narrows the list to that category.
        fragment.filterByTag(category);
    }

    public void setSelectionMode(boolean isSelectionMode) {
        // Entering hides import, shows Done, and ends the title before the Done button.
        if (isSelectionMode) {
            binding.appBar.btnImport.setVisibility(View.GONE);
            binding.appBar.tvDone.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.appBar.tvTitle.getLayoutParams();
            layoutParams.addRule(RelativeLayout.START_OF, R.id.tv_done);
            binding.appBar.tvTitle.setLayoutParams(layoutParams);
        } else {
            binding.appBar.tvDone.setVisibility(View.GONE);
            // The import button comes back only outside category view, where selectCategory hid
            // it.
            if (!categorySelected) binding.appBar.btnImport.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes the RecentFilesMainFragment.
     */
    public void refreshFragment() {
        RecentFilesMainFragment fragment = (RecentFilesMainFragment) getSupportFragmentManager().findFragmentByTag(DriveStringDecoder.decode(""));
        // Does nothing while the recent page is missing.
        if (fragment == null) return;
        fragment.refreshList();
    }

    /**
     * Shows the loading indicator.
     */
    public void showLoading() {
        // Reuses the existing indicator until hideLoading drops it. It is not cancellable, so only
        // hideLoading closes it; the background is dimmed by half.
        if (progressHud == null) {
            progressHud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(getString(R.string.loading_waiting))
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }
        progressHud.show();
    }
    
    /**
     * Hides the loading indicator.
     */
    public void hideLoading() {
        // Setting the field to null makes the next showLoading build a fresh indicator; a call
        // with no indicator does nothing.
        if (progressHud != null) {
            progressHud.dismiss();
            progressHud = null;
        }
    }

}
