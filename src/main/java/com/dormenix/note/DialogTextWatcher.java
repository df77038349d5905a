package com.dormenix.note;

import android.text.Editable;

import com.dormenix.search.SimpleTextWatcher;
import com.dormenix.utilities.NativeBootstrap;

/**
 * 输入框内容变化时更新字数统计
 */
class DialogTextWatcher extends SimpleTextWatcher {
    final NotesDialogFragment fragment;

    DialogTextWatcher(NotesDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int max = NotesDialogFragment.MAX_TEXT_LENGTH;
        fragment.binding.charCountText.setText(String.format(NativeBootstrap.unscrambleString(""), Math.min(s.length(), max), max));
    }
}
