package com.dormenix.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the links that start the app on to {@link DeepLinkHandler}.
 */
public class IntentRouter {

    private static final IntentRouter instance = new IntentRouter();

    private IntentRouter() {
    }

    public static IntentRouter getInstance() {
        return instance;
    }

    public boolean handleIntent(Context context, Intent intent) {
        return DeepLinkHandler.getInstance().handleIntent(context, intent);
    }

    /**
     * Carries the link that started the given activity over to the intent of the next screen.
     */
    public void route(Activity from, Intent to) {
        DeepLinkHandler.getInstance().copyActivityLinkTo(from, to);
    }
}
