/*
 * Shows a bottom dialog that runs a web search for a text passed in through the fragment
 * arguments. showSearchDialog puts the query into a Bundle and shows the dialog, setupContent
 * reads the query back and wires the search button, and searchWeb builds a URL from the encoded
 * query, opens it in H5Activity and then dismisses the dialog.
 */
package com.dormenix.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.dormenix.App;
import com.dormenix.R;
import com.dormenix.common.WebViewJavascriptInterface;
import com.dormenix.utilities.Toaster;
import com.dormenix.webview.H5Activity;

import java.net.URLEncoder;

public class GoogleSearchDialogFragment extends BaseBottomDialogFragment {

    public static void showSearchDialog(FragmentManager fragmentManager, String query) {
        GoogleSearchDialogFragment dialog = new GoogleSearchDialogFragment();
        Bundle args = new Bundle();
        args.putString(FragmentSupport.StringLookup.decodeText(""), query);
        dialog.setArguments(args);
        dialog.show(fragmentManager, WebViewJavascriptInterface.decodeText(""));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_google_search_layout;
    }

    @Override
    protected String getTitle() {
        return App.getAppContext().getString(R.string.sources_title);
    }

    @Override
    protected void setupContent(View root) {
        // If the arguments are missing or the query is empty, an internal-error toast is shown and
        // the search button gets no click handler.
        if (getArguments() == null) {
            Toaster.showToastById(R.string.internal_error);
            return;
        }

        String query = getArguments().getString(WebViewJavascriptInterface.decodeText(""), "");
        if (TextUtils.isEmpty(query)) {
            Toaster.showToastById(R.string.internal_error);
            return;
        }

        View searchButton = root.findViewById(R.id.search);
        searchButton.setOnClickListener(v -> searchWeb(query));
    }

    private void searchWeb(String query) {
        // Strip a short leading prefix (one to four characters) that ends at the separator
        int dotIndex = query.indexOf(WebViewJavascriptInterface.decodeText(""));
        // Only a separator at index 1 to 4 triggers the strip. For example, a separator at index 2
        // keeps the text from index 3 on, while a separator at index 0, or at 5 or later, leaves
        // the query whole.
        if (dotIndex > 0 && dotIndex < 5) {
            query = query.substring(dotIndex + 1);
        }
        // The query is URL-encoded before it goes into the format string, so spaces and reserved
        // characters stay intact in the resulting URL.
        String url = String.format(FragmentSupport.StringLookup.decodeText(""), URLEncoder.encode(query));
        H5Activity.start(requireActivity(), url, query, true, false);
        dismissAllowingStateLoss();
    }
}
