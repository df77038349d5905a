package com.dormenix.utilities.subscription;

import com.dormenix.database.user.UserInfoEntity;
import com.dormenix.utilities.ThemeUtils;

/**
 * Keeps the signed-in user that the main screen last loaded, for the entries that depend on the account.
 */
public class SubscriptionManager {
    private static final SubscriptionManager instance = new SubscriptionManager();

    private volatile UserInfoEntity user;

    public static SubscriptionManager getInstance() {
        return instance;
    }

    public void updateUser(UserInfoEntity user) {
        this.user = user;
    }

    /** WeChat is offered to signed-in users of the domestic version. */
    public boolean isWechatAvailable() {
        return user != null && ThemeUtils.isDomesticVersion();
    }
}
