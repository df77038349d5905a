/*
 * Load-more callback for the Drive file list; it holds the fragment and takes no action when
 * triggered.
 */
package com.dormenix.thirdparty.googledrive;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

class GoogleDriveLoadMoreListener implements OnLoadMoreListener {
    final GoogleDriveFragment fragment;

    GoogleDriveLoadMoreListener(final GoogleDriveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
    }
}
