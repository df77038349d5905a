package com.dormenix.preview;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows a page's bitmap; it covers the page, so it draws nothing behind itself.
 */
class PageImageView extends ImageView {
    PageImageView(Context context) {
        super(context);
    }

    @Override
    public boolean isOpaque() {
        return true;
    }
}
