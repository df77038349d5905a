package com.dormenix.setting;

/**
 * Interface for injecting SettingsActivity dependencies
 */
public interface SettingsActivityInjector {
    void injectSettingsActivity(SettingsActivity activity);
}
