package com.dormenix.utilities;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dormenix.R;
import com.dormenix.webview.H5Activity;

import strings.FragmentTags;

class TermsSpan extends ClickableSpan {

    final Activity activity;

    TermsSpan(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        H5Activity.start(activity, FragmentTags.decode(""),
                activity.getString(R.string.about_item_terms_of_service));
    }

}
