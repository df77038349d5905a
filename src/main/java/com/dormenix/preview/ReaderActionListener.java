/*
 * Callbacks for the reader screen: loading, title and page display, navigation, refresh and
 * details visibility.
 */
package com.dormenix.preview;

public interface ReaderActionListener {
    void showLoading();

    void showTitle(String title);

    void showPageNumber(int pageIndex);

    void scrollToPage(int pageIndex);

    void refreshPage();

    void setDetailsVisible(boolean visible);

    void dismissDialog();
}
