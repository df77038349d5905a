package com.dormenix.preview;

public interface PageCallbacks extends EditablePageView {
    void release();

    void startMark();

    void finishMark();

    void hideMark();
}
