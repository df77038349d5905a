package com.dormenix.utilities;

final class InstanceHolder {

    private InstanceHolder() {
    }

    static final EventTracker INSTANCE = new EventTracker();
}
