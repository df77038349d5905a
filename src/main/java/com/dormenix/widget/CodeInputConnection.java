/*
 * Wraps the input connection of a VerifyCodeInputView so that typing after an error starts a fresh
 * code. Key events pass through unchanged.
 */
package com.dormenix.widget;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

class CodeInputConnection extends InputConnectionWrapper {
    final VerifyCodeInputView view;

    public CodeInputConnection(VerifyCodeInputView view,InputConnection target, boolean mutable) {
        super(target, mutable);
        this.view = view;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        return super.sendKeyEvent(event);
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
       // When non-empty text is committed in error mode, the flag is cleared and the old code is
       // wiped first, so the new character lands in the first box. An empty commit leaves the
       // error state as it is.
       if(!TextUtils.isEmpty(text) && view.errorMode){
           view.errorMode = false;
           view.setText("");
       }
        return super.commitText(text, newCursorPosition);
    }
}
