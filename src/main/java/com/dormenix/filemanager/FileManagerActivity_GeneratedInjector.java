package com.dormenix.filemanager;

/**
 * Activity injector interface
 */
public interface FileManagerActivity_GeneratedInjector {
    void injectFileManagerActivity(FileManagerActivity activity);
}
