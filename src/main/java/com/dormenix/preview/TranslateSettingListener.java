/*
 * Receives translation setting changes from TranslateSettingFragment: a new target language, a
 * change to the enabled switch, and a tap on the upgrade link.
 */
package com.dormenix.preview;

public interface TranslateSettingListener {

    void onTargetLanguageChanged();

    void onTranslateEnabledChanged(boolean value);

    void onUpgradeClicked();
}
