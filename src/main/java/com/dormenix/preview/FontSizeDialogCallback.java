package com.dormenix.preview;

public interface FontSizeDialogCallback {
    void onFontSizeDialogAttached(FontSizeDialogFragment fragment);
}
