/*
 * Text watcher that asks the chat dialog to refresh its send button after each edit of the watched
 * field.
 */
package com.dormenix.aichat;

import android.text.Editable;

import com.dormenix.search.SimpleTextWatcher;

class AIChatTextWatcher extends SimpleTextWatcher {
    final AIChatDialogFragment fragment;

    AIChatTextWatcher(AIChatDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        this.fragment.updateSendButton();
    }
}
