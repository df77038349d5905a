package com.dormenix.readingtags;

import android.text.Editable;

import com.dormenix.search.SimpleTextWatcher;

/**
 * Shows all categories again once the search text has been cleared.
 */
class SearchTextWatcher extends SimpleTextWatcher {
    private final CategoriesSelectDialogFragment fragment;

    SearchTextWatcher(CategoriesSelectDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0 && fragment.viewModel != null) {
            fragment.viewModel.search(null);
        }
    }
}
