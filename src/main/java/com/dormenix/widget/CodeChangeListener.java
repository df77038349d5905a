package com.dormenix.widget;

public interface CodeChangeListener {

    /**
     * @param code   输入框的内容
     * @param isFull 是否已经填满
     */
    void onCodeChanged(String code, boolean isFull);
}
