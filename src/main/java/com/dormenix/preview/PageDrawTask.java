package com.dormenix.preview;

import android.view.View;

/**
 * Draws the visible region of a page once scrolling has stopped.
 */
class PageDrawTask implements Runnable {
    final PdfReaderView readerView;
    final View pageView;

    PageDrawTask(PdfReaderView readerView, View pageView) {
        this.readerView = readerView;
        this.pageView = pageView;
    }

    @Override
    public void run() {
        readerView.resetPageState(pageView);
    }
}
