package com.dormenix.utilities;

import java.io.File;
import java.io.FileFilter;

import shared.ApiStringCipher;

/**
 * Accepts the folders that are not hidden; {@link VisibleFileFilter} takes the files.
 */
class FileListFilter implements FileFilter {

    @Override
    public boolean accept(File pathname) {
        return pathname.isDirectory() && !pathname.getName().startsWith(ApiStringCipher.decodeString(""));
    }
}
