/*
 * Result of loadDevices: true when the account lists a device whose os matches.
 */
package com.dormenix.account;

public class DeviceCheckEvent {
    public final boolean found;

    public DeviceCheckEvent(boolean found) {
        this.found = found;
    }
}
