/*
 * Base for main-screen fragments. Subclasses supply a layout id, which onCreateView inflates, and
 * getPageTitle reads a title from the fragment arguments under ARGS_KEY_TITLE. When no title is
 * stored it logs a warning and falls back to the app name. onNewIntent is an empty hook that
 * subclasses may override.
 */
package com.dormenix.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dormenix.App;
import com.dormenix.R;
import com.dormenix.model.api.JoinActivityResponse;
import com.dormenix.model.api.SignInUrlResponse;

public abstract class BaseMainFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        View view;
        // A layout id of -1 means no layout, and the default Fragment implementation is used
        // instead.
        if (layoutId != -1) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            view = inflater.inflate(layoutId, container, false);
        } else {
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    public String getPageTitle() {
        String title;
        if (getArguments() != null) {
            title = getArguments().getString(ARGS_KEY_TITLE, null);
        } else {
            title = null;
        }
        // A null title and an empty title are both treated as missing. The warning names the
        // fragment class.
        if (TextUtils.isEmpty(title)) {
            Log.w(LOG_TAG, ARGS_KEY_TITLE + getClass().getName());
            title = App.getAppContext().getString(R.string.app_name);
        }
        return title;
    }

    public void onNewIntent(Intent intent) {

    }

    /**
     * Return -1 to skip inflation here.
     */
    protected abstract int getLayoutId();

    private static final String LOG_TAG = JoinActivityResponse.xorDecode("");

    public static final String ARGS_KEY_TITLE = SignInUrlResponse.xorDecode("");
}
