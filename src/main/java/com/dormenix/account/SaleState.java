package com.dormenix.account;

public class SaleState {
    public final boolean visible;

    public SaleState(boolean visible) {
        this.visible = visible;
    }
}
