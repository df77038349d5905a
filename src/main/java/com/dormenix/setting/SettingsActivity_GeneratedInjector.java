package com.dormenix.setting;

/**
 * Interface for injecting SettingsActivity dependencies
 */
public interface SettingsActivity_GeneratedInjector {
    void injectSettingsActivity(SettingsActivity activity);
}
