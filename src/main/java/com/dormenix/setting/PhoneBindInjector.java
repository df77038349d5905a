package com.dormenix.setting;

public interface PhoneBindInjector {
    void injectPhoneBind(PhoneBindActivity activity);
}
