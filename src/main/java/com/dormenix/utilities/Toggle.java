package com.dormenix.utilities;

public class Toggle {

    private final int value;

    public static final int OFF = 0;
    public static final int ON = 1;

    public Toggle(int value) {
        this.value = value;
    }

    public boolean isOn() {
        return value == ON;
    }

}
