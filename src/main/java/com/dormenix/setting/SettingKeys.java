/*
 * Holds two shared setting key strings, each decoded once when the interface is initialized.
 */
package com.dormenix.setting;

import com.dormenix.model.api.UserTokenRequestBody;

import strings.StringLookup;

public interface SettingKeys {
    String SETTING_KEY = StringLookup.decode("");
    String USER_SETTING_KEY = UserTokenRequestBody.decode("");
}
