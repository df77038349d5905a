package com.dormenix.readingtags;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows all categories again once the search text has been cleared.
 */
class SearchTextWatcher implements TextWatcher {
    private final CategoriesSelectDialogFragment fragment;

    SearchTextWatcher(CategoriesSelectDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0 && fragment.viewModel != null) {
            fragment.viewModel.search(null);
        }
    }
}
