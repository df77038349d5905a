package com.dormenix.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.dormenix.R;
import com.dormenix.database.readinglist.ReadingData;

import java.io.File;

/**
 * The reader: holds the PDFPreviewFragment under a toolbar that the reader shows and hides.
 * The file to open comes as the intent's data (a file or content Uri), the reading data it belongs
 * to, if any, as an extra.
 */
public class PDFPreviewActivity extends Hilt_PDFPreviewActivity {
    static final String KEY_READING_DATA = PreviewDecoder.decodeString("");
    static final String KEY_URI = PreviewDecoder.decodeString("");
    static final String KEY_PRESET = PreviewDecoder.decodeString("");

    public static final Companion Companion = new Companion();

    private View appBar;
    private boolean controlsShown = true;

    public static Intent createIntent(Context context, ReadingData readingData, String filePath) {
        Intent intent = new Intent(context, PDFPreviewActivity.class);
        intent.putExtra(KEY_READING_DATA, readingData);
        intent.setData(Uri.fromFile(new File(filePath)));
        return intent;
    }

    /**
     * @param preset whether the file is the sample paper of the app's first start
     */
    public static void start(Activity activity, ReadingData readingData, String filePath, boolean preset) {
        Intent intent = createIntent(activity, readingData, filePath);
        if (preset) {
            intent.putExtra(KEY_PRESET, true);
        }
        activity.startActivity(intent);
    }

    public static final class Companion {
        private Companion() {
        }

        public void start(Activity activity, ReadingData readingData, String filePath, boolean preset) {
            PDFPreviewActivity.start(activity, readingData, filePath, preset);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_preview);
        appBar = findViewById(R.id.appbar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new PDFPreviewFragment())
                    .commit();
        }
    }

    /**
     * @return whether the controls changed
     */
    public boolean showControls() {
        if (controlsShown) {
            return false;
        }
        controlsShown = true;
        appBar.setVisibility(View.VISIBLE);
        return true;
    }

    public boolean hideControls() {
        if (!controlsShown) {
            return false;
        }
        controlsShown = false;
        appBar.setVisibility(View.GONE);
        return true;
    }

    public void toggleControls() {
        if (controlsShown) {
            hideControls();
        } else {
            showControls();
        }
        applySystemBars();
    }

    public boolean isControlsShown() {
        return controlsShown;
    }

    /**
     * The status bar follows the controls: shown with them, hidden for full-screen reading.
     */
    void applySystemBars() {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (controlsShown) {
            controller.show(WindowInsetsCompat.Type.statusBars());
        } else {
            controller.hide(WindowInsetsCompat.Type.statusBars());
        }
    }
}
