/*
 * Two String constants, each computed by a decode call when the interface is initialized.
 */
package com.dormenix.widget;

import strings.DialogKeys;
import strings.StringTableB;

public interface StringConstants {

    String primaryKey = DialogKeys.decode("");
    String secondaryKey = StringTableB.decode("");
}
