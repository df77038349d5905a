/*
 * Declares one callback that hands a PageSettingFragment to its implementer.
 */
package com.dormenix.preview;

public interface PageSettingCallback {
    void onPageSettingAttached(PageSettingFragment fragment);
}
