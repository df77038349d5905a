package com.dormenix.fragment;

import org.robolectric.annotation.Config;
import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dormenix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImportFilesGuideDialogFragmentTest {

    @Test
    public void browsingClosesTheGuideAndTellsBothListeners() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        ImportFilesGuideDialogFragment dialog = ImportFilesGuideDialogFragment.newInstance()
                .setOnBrowseClickListener(v -> calls.add("browse"))
                .setOnDismissCallback(() -> calls.add("dismissed"));
        dialog.show(activity.getSupportFragmentManager(), "import_guide");
        shadowOf(Looper.getMainLooper()).idle();

        dialog.requireView().findViewById(R.id.btn_browse_files).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("dismissed", "browse"), calls);
        assertFalse(dialog.isAdded());
    }
}
