/*
 * Shows the About settings screen: the version label, links to the policy and terms pages, account
 * deletion, app download and an update check. The update badge starts visible when the launching
 * intent asks for it, and is then set by the result of checkForUpdates.
 */
package com.dormenix.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.dormenix.R;
import com.dormenix.base.BaseActivity;
import com.dormenix.layout.AboutSettingBinding;
import com.dormenix.model.api.UserTokenRequestBody;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.utilities.AppConfigHelper;
import com.dormenix.utilities.Toaster;
import com.dormenix.webview.H5Activity;

import common.StringLookup;

public class AboutSettingActivity extends BaseActivity {

    /**
     * Stores the badge flag as a boolean extra for the new screen.
     */
    public static Intent createIntent(Context origin, boolean highlightUpgradeBadge) {
        Intent intent = new Intent(origin, AboutSettingActivity.class);
        intent.putExtra(UserTokenRequestBody.decodeString(""), highlightUpgradeBadge);
        return intent;
    }

    private static final String EXTRA_HIGHLIGHT_UPDATE =StringLookup.decodeString("");

    private AboutSettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = AboutSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            setTitle(R.string.drawer_menu_about);
        }
        // The language item is shown only when AndroidUtils.isSameLocaleTag() returns true.
        binding.languageItem.setVisibility(AndroidUtils.isSameLocaleTag() ? View.VISIBLE : View.GONE);


        String currentVersion = getString(R.string.about_item_current_version, UserTokenRequestBody.decodeString(""), 84);
        binding.versionText.setText(currentVersion);

        Intent intent = getIntent();
        // A missing extra reads as false, which leaves the badge as the layout defines it.
        boolean showMarker = intent.getBooleanExtra(StringLookup.decodeString(""), false);
        if(showMarker){
            binding.updateBadge.setVisibility(View.VISIBLE);
        }

        binding.privacyPolicyItem.setOnClickListener(v -> {
            H5Activity.openPage(this, StringLookup.decodeString(""), getString(R.string.about_item_privacy_policy));
        });
        binding.termsItem.setOnClickListener(v -> {
            H5Activity.openPage(this,UserTokenRequestBody.decodeString(""), getString(R.string.about_item_terms_of_service));
        });
        binding.checkUpdateItem.setOnClickListener(v -> checkForUpdates());

        binding.deleteAccountItem.setOnClickListener(v ->{
            H5Activity.openDeleteAccountPage(this, getString(R.string.about_item_delete_account));
        });

        binding.appDownloadItem.setOnClickListener(v -> {
            AndroidUtils.downloadAndOpenFile(this);
        });

    }

    private void checkForUpdates() {
        AppConfigHelper.checkUpdate(this, (exists, throwable)->{
            // The check answers asynchronously, so the callback leaves the views alone once the
            // activity is destroyed.
            if(!isDestroyed()){
                binding.updateBadge.setVisibility(exists ? View.VISIBLE : View.GONE);
                // Only a reported absence of an update shows the up-to-date toast; a found update
                // just shows the badge.
                if(Boolean.FALSE.equals(exists)){
                    Toaster.showToastById(R.string.app_is_up_to_date);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Home finishes the screen, and the item is still passed on to the base class.
            supportFinishAfterTransition();
        }
        return super.onOptionsItemSelected(item);
    }


}
