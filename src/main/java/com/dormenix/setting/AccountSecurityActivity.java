/*
 * Shows the account security screen with the bound phone number and the state of a third-party
 * identity binding. Data comes from AccountViewModel: onResume reloads the user, and the LiveData
 * observer set in onCreate fills the views. The observer also stores the identity that the bind
 * row checks. The bind flow starts through an activity result launcher, and returning from it runs
 * onResume, which reloads the user.
 */
package com.dormenix.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.dormenix.R;
import com.dormenix.account.AccountViewModel;
import com.dormenix.model.api.UserIdentitiesResponse;
import com.dormenix.webview.H5Activity;

import common.BindTypeKeys;

public class AccountSecurityActivity extends Hilt_AccountSecurityActivity {

    private TextView phoneNumberView;
    private TextView nutstoreEmailView;
    private ImageView nutstoreArrow;
    private UserIdentitiesResponse nutstoreIdentities;

    private AccountViewModel viewModel;

    /**
     * Registered as a field so it exists before the activity starts, as registerForActivityResult
     * requires. The result code is read and dropped, which leaves the refresh to onResume.
     */
    private final ActivityResultLauncher<Intent> nutstoreBindLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> result.getResultCode());

    public static void start(Context context) {
        Intent intent = new Intent(context, AccountSecurityActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            setTitle(R.string.setting_account_security);
        }

        // The ViewModel factory comes from the base class's getDefaultViewModelProviderFactory.
        viewModel = new ViewModelProvider(this).get(AccountViewModel.class);

        phoneNumberView = findViewById(R.id.phone_number);
        nutstoreEmailView = findViewById(R.id.nutstore_email);
        nutstoreArrow = findViewById(R.id.nutstore_arrow);

        findViewById(R.id.phoneBind).setOnClickListener(v -> {
            PhoneBindActivity.start(this, BindTypeKeys.decodeString(""));
        });

        findViewById(R.id.nutstoreBind).setOnClickListener(v -> {
            // A bound identity makes this row inert; only an unbound one opens the bind page.
            if(nutstoreIdentities != null){
                return;
            }
            Intent intent = H5Activity.Companion.createNutstoreBindIntent(this);
            nutstoreBindLauncher.launch(intent);
        });

        viewModel.getUserLiveData().observe(this, state -> {
            if(state.user != null) {
                if(!TextUtils.isEmpty(state.user.phoneNumber)) {
                    phoneNumberView.setText(state.user.phoneNumber);
                } else {
                    phoneNumberView.setText(R.string.thirdparty_identity_unbound);
                }

                var user = state.user;
                // When there is no identity list, the stored identity and its views keep their
                // previous values.
                if(user.userIdentities != null) {
                    nutstoreIdentities = user.getNutstoreIdentities();
                    if(nutstoreIdentities != null){
                        nutstoreEmailView.setText(nutstoreIdentities.email);
                        // The arrow is hidden when an identity is bound, which matches the click
                        // handler that ignores taps in that state.
                        nutstoreArrow.setVisibility(View.GONE);

                    } else {
                        nutstoreEmailView.setText(R.string.thirdparty_identity_unbound);
                        nutstoreArrow.setVisibility(View.VISIBLE);

                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(viewModel != null) {
            // Reloads on every resume, including after the bind page closes, so the observer sees
            // changed bindings.
            viewModel.loadUser(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            supportFinishAfterTransition();

        }
        return super.onOptionsItemSelected(item);
    }
}
