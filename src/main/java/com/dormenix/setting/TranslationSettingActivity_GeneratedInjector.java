package com.dormenix.setting;

/**
 * Interface for injecting TranslationSettingActivity dependencies
 */
public interface TranslationSettingActivity_GeneratedInjector {
    void injectTranslationSettingActivity(TranslationSettingActivity activity);
}
