package com.dormenix.utilities;

import android.os.Handler;
import android.os.Message;

class SafeHandler extends Handler {
    private final Handler delegate;

    public SafeHandler(Handler delegate){
        this.delegate = delegate;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        delegate.handleMessage(msg);
    }
}
