/*
 * Screen that hosts the Drive file list fragment inside R.id.fl_content and is opened through
 * start with a plain intent. The fragment is first looked up by tag and is created and added only
 * when that lookup finds nothing, so a recreated activity can reuse a fragment the framework
 * restored.
 */
package com.dormenix.thirdparty.googledrive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dormenix.R;
import com.dormenix.base.BaseActivity;
import com.dormenix.layout.GoogleDriveActivityBinding;
import com.dormenix.model.api.ChallengeRequestBody;
import com.dormenix.utilities.Toaster;

@Deprecated
public class GoogleDriveActivity extends BaseActivity {

    public static final String FRAGMENT_TAG = Toaster.decode("");

    private GoogleDriveActivityBinding binding;

    public static void start(final Context context) {
        final Intent starter = new Intent(context, GoogleDriveActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = GoogleDriveActivityBinding.inflate(this.getLayoutInflater());
        this.setContentView(this.binding.getRoot());

        final FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        Fragment driveFragment = this.getSupportFragmentManager().findFragmentByTag(Toaster.decode(""));
        if (driveFragment == null) {
            driveFragment = GoogleDriveFragment.newInstance();
            ft.add(R.id.fl_content, driveFragment, ChallengeRequestBody.decodeText(""));
        }
        // commitAllowingStateLoss lets the transaction go through even after state has been saved,
        // at the cost that the change may be lost on restore.
        ft.commitAllowingStateLoss();
    }
}
