package com.dormenix.preview;

public interface ScrollListener {
    void onScrolled(int firstVisibleIndex, int lastVisibleIndex, int firstViewTop, int firstViewHeight);

    void onScrollStateChanged(int state, int firstVisibleIndex, int lastVisibleIndex);

    void onSingleTap(PdfReaderView readerView);
}
