package com.dormenix.filemanager;

/**
 * Activity injector interface
 */
public interface ActivityInjector {
    void inject(FileManagerActivity activity);
}
