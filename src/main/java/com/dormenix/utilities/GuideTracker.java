package com.dormenix.utilities;

/**
 * The event tracker under the name the welcome, main and AI chat screens use.
 */
public class GuideTracker {

    public static EventTracker getInstance() {
        return EventTracker.getInstance();
    }
}
