package com.dormenix.utilities;

public interface ActivationListener {
    void onKeyValue(String key, String value);
}
