/*
 * Lets the user choose whether the app follows the system dark-mode style. Toggling the switch
 * saves the new value with AppPrefs.saveBooleanFlagB, reapplies night mode and recreates the
 * activity.
 */
package com.dormenix.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.dormenix.R;
import com.dormenix.base.BaseActivity;
import com.dormenix.utilities.AppPrefs;

public class DarkModeSettingActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, DarkModeSettingActivity.class);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, DarkModeSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dark_mode_setting);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            setTitle(R.string.drawer_menu_dark_mode);
        }

        SwitchCompat accountBackupSwitch = findViewById(R.id.system_style_switch);
        // Clearing the listener before setChecked keeps the initial state from firing the change
        // handler.
        accountBackupSwitch.setOnCheckedChangeListener(null);
        accountBackupSwitch.setChecked(AppPrefs.loadBooleanTrue());
        accountBackupSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->{
            // A value equal to what AppPrefs.loadBooleanTrue() returns is ignored, so nothing is
            // saved or recreated.
            if(isChecked == AppPrefs.loadBooleanTrue()){
                return;
            }
            AppPrefs.saveBooleanFlagB(isChecked);
            applyNightMode();
            try {
                // Recreating redraws the screen under the new night mode; a failure is only
                // printed.
                recreate();
            } catch (Exception e){
                e.printStackTrace();
            }


        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Home finishes the screen, and the item still goes to the base class.
            supportFinishAfterTransition();

        }
        return super.onOptionsItemSelected(item);
    }
}
