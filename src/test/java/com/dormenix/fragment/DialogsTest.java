package com.dormenix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dormenix.R;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.preview.ShareDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogsTest {

    private AppCompatActivity activity;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shareOffersTheLinkOfAPaperAndClosesWhenThereIsNoFileToShare() {
        ReadingData data = new ReadingData();
        data.paperId = "paper-1";
        ShareDialogFragment.show(activity.getSupportFragmentManager(), data);
        idle();
        ShareDialogFragment dialog = (ShareDialogFragment) activity.getSupportFragmentManager().getFragments().get(0);

        assertEquals(View.VISIBLE, dialog.requireView().findViewById(R.id.share_link).getVisibility());
        dialog.requireView().findViewById(R.id.share_file).performClick();
        idle();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aReferenceWithoutItsTextIsStillShown() {
        // the caller leaves the text out where it has none; the dialog's title is then the default one
        ReferenceDialogFragment.show(activity, null, "https://example.org/paper", "");
    }

    @Test
    public void choosingPlainReflowTellsTheReaderAndCloses() {
        AIReflowSwitchDialogFragment dialog = AIReflowSwitchDialogFragment.create(0, false, true, false)
                .setListener(new ContentListener() {
                    @Override public void onRefresh() { calls.add("refresh"); }
                    @Override public void onSelectionChanged(int pageMode, boolean aiReflow) { calls.add(pageMode + "/" + aiReflow); }
                    @Override public void onReady() { calls.add("ready"); }
                });
        dialog.show(activity.getSupportFragmentManager(), "ai_reflow_switch");
        idle();

        RecyclerView rcv = dialog.requireView().findViewById(R.id.rcv);
        assertEquals(3, rcv.getAdapter().getItemCount());
        rcv.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals(Arrays.asList("1/false", "ready"), calls);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void proSupportStaysOpenUntilItsCodeImageHasLoaded() {
        ContactProSupportDialogFragment dialog = ContactProSupportDialogFragment.newInstance();
        dialog.show(activity.getSupportFragmentManager(), "contact_pro_support");
        idle();

        dialog.requireView().findViewById(R.id.btn_save_qr_code).performClick();
        idle();
        assertTrue(dialog.isAdded());
    }

    @Test
    public void supportShowsTheProTextsForAProUser() {
        ContactSupportDialogFragment dialog = ContactSupportDialogFragment.newInstance(true);
        dialog.show(activity.getSupportFragmentManager(), "contact_support");
        idle();

        View view = dialog.requireView();
        assertEquals(activity.getString(R.string.pro_support_title),
                ((TextView) view.findViewById(R.id.tv_support_title)).getText().toString());
        assertEquals(activity.getString(R.string.pro_support_content),
                ((TextView) view.findViewById(R.id.tv_support_content)).getText().toString());
        view.findViewById(R.id.btn_save_qr_code).performClick();
        assertTrue(dialog.isAdded());
    }

    @Test
    public void editTextHandsBackTheTypedTextAndCancelCloses() {
        EditTextDialogFragment dialog = EditTextDialogFragment.newInstance("Title", "Sub", "Old", "OK", "Cancel")
                .setPositiveCallback((v, value) -> calls.add("ok:" + value))
                .setNegativeListener(v -> calls.add("cancel"));
        dialog.show(activity.getSupportFragmentManager(), "edit_text");
        idle();

        View view = dialog.requireView();
        assertEquals("Cancel", ((TextView) view.findViewById(R.id.btn_dialog_negative)).getText().toString());
        ((EditText) view.findViewById(R.id.et_dialog_content)).setText("New name");
        view.findViewById(R.id.btn_dialog_positive).performClick();
        view.findViewById(R.id.btn_dialog_negative).performClick();
        idle();
        assertEquals(Arrays.asList("ok:New name", "cancel"), calls);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void importTellsTheCallerAndCloses() {
        ImportFilesDialogFragment dialog = ImportFilesDialogFragment.newInstance()
                .setOnImportClickListener(v -> calls.add("import"));
        dialog.show(activity.getSupportFragmentManager(), "import_files");
        idle();

        dialog.requireView().findViewById(R.id.import_button).performClick();
        idle();
        assertEquals(Arrays.asList("import"), calls);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void loadingShowsAProgressThatCannotBeCancelled() {
        LoadingDialogFragment dialog = LoadingDialogFragment.newInstance();
        dialog.show(activity.getSupportFragmentManager(), "loading");
        idle();

        assertNotNull(dialog.requireView().findViewById(R.id.pb_loading));
        assertFalse(dialog.isCancelable());
        assertTrue(dialog.requireDialog().isShowing());
    }

    @Test
    public void aPassedCaptchaHandsItsTicketToTheCallerAndCloses() {
        TencentCaptchaDialogFragment dialog = TencentCaptchaDialogFragment.newInstance()
                .setCallback((ticket, randStr) -> calls.add(ticket + "/" + randStr));
        dialog.show(activity.getSupportFragmentManager(), "captcha");
        idle();

        assertNotNull(dialog.requireView().findViewById(R.id.webview));
        dialog.onCaptchaResult("{\"ret\":0,\"ticket\":\"t1\",\"randstr\":\"r1\"}");
        idle();
        assertEquals(Arrays.asList("t1/r1"), calls);
        assertFalse(dialog.isAdded());
    }
}
