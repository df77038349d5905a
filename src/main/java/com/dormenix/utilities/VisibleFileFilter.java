/*
 * Accepts regular files whose names do not start with a fixed prefix string; directories are
 * always rejected.
 */
package com.dormenix.utilities;

import java.io.File;
import java.io.FileFilter;

import shared.ApiStringCipher;

class VisibleFileFilter implements FileFilter {

    @Override
    public boolean accept(File pathname) {
        String filename = pathname.getName();
        return pathname.isFile() && !filename.startsWith(ApiStringCipher.decodeString(""));
    }
}
