package com.dormenix.setting;

public interface PhoneBindInjector {
    void injectPhoneBindActivity(PhoneBindActivity activity);
}
