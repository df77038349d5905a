package com.dormenix.preview;

import android.view.View;

/**
 * Drops the drawn region of a page that scrolled off, so that it is drawn again when it comes back.
 */
class PageRefreshTask implements Runnable {
    final PdfReaderView readerView;
    final View pageView;

    PageRefreshTask(PdfReaderView readerView, View pageView) {
        this.readerView = readerView;
        this.pageView = pageView;
    }

    @Override
    public void run() {
        readerView.restorePage(pageView);
    }
}
