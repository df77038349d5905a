package com.dormenix.setting;

public interface PhoneBindActivity_GeneratedInjector {
    void injectPhoneBindActivity(PhoneBindActivity activity);
}
