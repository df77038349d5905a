package com.dormenix.common;

public interface DismissListener {
    void onDismiss();
}
