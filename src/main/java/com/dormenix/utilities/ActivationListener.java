/*
 * Callback contract that hands a received OAID and its conversion type to implementers.
 */
package com.dormenix.utilities;

public interface ActivationListener {
    void onOaidReceived(String oaid, String conversionType);
}
