package com.dormenix.main;

import android.net.Uri;

/**
 * A tab of the main screen that takes the files picked or shared from other apps.
 */
public interface MainTabPage {
    void importFromUri(Uri uri, boolean external);
}
