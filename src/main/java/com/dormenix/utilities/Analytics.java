package com.dormenix.utilities;

/**
 * Events of the web page screen.
 */
public final class Analytics {
    private static final Analytics TRACKER = new Analytics();

    private Analytics() {
    }

    public static Analytics tracker() {
        return TRACKER;
    }

    public void onSignInRequired() {
        AnalyticsHelper.trackEvent(StringResolver.resolve(""));
    }

    public void onDownloadStarted() {
        AnalyticsHelper.trackEvent(StringResolver.resolve(""));
    }

    public void onPageLoaded() {
        AnalyticsHelper.trackEvent(StringResolver.resolve(""));
    }

    public void onBrowserOpened() {
        AnalyticsHelper.trackEvent(StringResolver.resolve(""));
    }

    public void onBrowserOpenedFromReference() {
        AnalyticsHelper.trackEvent(StringResolver.resolve(""));
    }
}
