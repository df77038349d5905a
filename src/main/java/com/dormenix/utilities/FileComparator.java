package com.dormenix.utilities;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by name, ignoring case.
 */
class FileComparator implements Comparator<File> {

    @Override
    public int compare(File left, File right) {
        return left.getName().compareToIgnoreCase(right.getName());
    }
}
