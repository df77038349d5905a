/*
 * Screen with one clickable item that starts an activity for a result. When that activity returns
 * a URI, the screen opens it in PDFPreviewActivity. The request goes out with REQUEST_PICK_FILE,
 * and onActivityResult routes only that code, with RESULT_OK, to openPreview, which passes the URI
 * on as an intent extra.
 */
package com.dormenix.browsefiles;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dormenix.R;
import com.dormenix.aichat.SpanTextUtils;
import com.dormenix.base.BaseMainFragment;
import com.dormenix.database.user.UserDao;
import com.dormenix.preview.PDFPreviewActivity;

public class BrowseFilesMainFragment extends BaseMainFragment {

    public static BrowseFilesMainFragment newInstance(String title) {
        Bundle args = new Bundle();
        // getPageTitle reads the title under ARGS_KEY_TITLE. The title only shows if this key
        // equals that one; otherwise the app name is shown.
        args.putString(SpanTextUtils.decode(""), title);
        BrowseFilesMainFragment fragment = new BrowseFilesMainFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_browse_files;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The click listener is set after super.onViewCreated, on the view that getLayoutId
        // inflated.
        view.<RelativeLayout>findViewById(R.id.item_browse_files)
                .setOnClickListener(v -> openFilePicker());
    }

    private void openFilePicker() {
        Intent intent = new Intent(UserDao.decode(""));
        intent.addCategory(SpanTextUtils.decode(""));
        intent.setType(UserDao.decode(""));
        // startActivityForResult on the fragment routes the result back to this fragment's
        // onActivityResult.
        startActivityForResult(intent, REQUEST_PICK_FILE);
    }

    private void openPreview(Uri uri) {
        Intent intent = new Intent(getContext(), PDFPreviewActivity.class);
        intent.putExtra(SpanTextUtils.decode(""), uri);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are passed to super and otherwise ignored.
        if (requestCode != REQUEST_PICK_FILE) return;
        if (resultCode == Activity.RESULT_OK) {
            // A cancelled result, or one with no data, opens nothing. The URI from getData is
            // passed on without a null check.
            if (data != null)
                openPreview(data.getData());
        }
    }

    private static final int REQUEST_PICK_FILE = 1;
}
