package com.dormenix.preview;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * Hands PdfReaderView a view per page, and the pages' list.
 */
public abstract class PageAdapter extends BaseAdapter {
    public abstract List<PageInfo> getPageInfos();
}
