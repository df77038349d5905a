package com.dormenix.setting;

/**
 * Interface for injecting TranslationSettingActivity dependencies
 */
public interface TranslationSettingInjector {
    void injectTranslationSettingActivity(TranslationSettingActivity activity);
}
