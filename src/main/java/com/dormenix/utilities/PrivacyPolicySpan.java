/*
 * A clickable text span that, when tapped, opens a fixed page in the in-app web view. It uses the
 * held activity as the launch context and the localized privacy policy label as the title.
 */
package com.dormenix.utilities;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dormenix.R;
import com.dormenix.model.api.CategoryRequestBody;
import com.dormenix.webview.H5Activity;

class PrivacyPolicySpan extends ClickableSpan {
    final Activity activity;

    PrivacyPolicySpan(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        H5Activity.start(activity, CategoryRequestBody.decodeText(""), activity.getString(R.string.about_item_privacy_policy));
    }
}
