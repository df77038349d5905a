package com.dormenix.guide;

import org.robolectric.annotation.Config;
import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.dormenix.R;
import com.dormenix.utilities.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuickStartDialogFragmentTest {

    @Test
    public void marksDoneMissionsAndStartsTheGuideFromTheFirstTwo() {
        AppPreferences.addQuickStartTask(2);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String[] guideTag = {null};
        QuickStartDialogFragment dialog = QuickStartDialogFragment.newInstance()
                .setOnGuideListener(tag -> guideTag[0] = tag);
        dialog.show(activity.getSupportFragmentManager(), "quick_start");
        shadowOf(Looper.getMainLooper()).idle();

        View view = dialog.requireView();
        assertEquals(25, ((ProgressBar) view.findViewById(R.id.pb_quick_start_mission)).getProgress());
        assertTrue(view.findViewById(R.id.tv_quick_start_mission_3).isSelected());
        assertFalse(view.findViewById(R.id.tv_quick_start_mission_1).isSelected());

        // the import mission is done from the reading list, not from here
        view.findViewById(R.id.tv_quick_start_mission_3).performClick();
        assertNull(guideTag[0]);

        view.findViewById(R.id.tv_quick_start_mission_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(guideTag[0]);
        assertFalse(dialog.isAdded());
    }
}
