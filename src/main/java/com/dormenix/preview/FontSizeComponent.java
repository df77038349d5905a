package com.dormenix.preview;

public interface FontSizeComponent {
    void injectFontSizeDialogFragment(FontSizeDialogFragment fragment);
}
