package com.dormenix.preview;

import android.view.View;

public interface PageVisitor {
    void visit(View pageView);
}
