package com.dormenix.preview;

/**
 * Declares one callback through which an implementer receives a TranslateSettingFragment instance.
 */
public interface TranslateSettingCallback {
    void onTranslateSettingAttached(TranslateSettingFragment fragment);
}
