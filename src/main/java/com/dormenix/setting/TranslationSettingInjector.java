package com.dormenix.setting;

/**
 * Interface for injecting TranslationSettingActivity dependencies
 */
public interface TranslationSettingInjector {
    void injectTranslationSetting(TranslationSettingActivity activity);
}
