package com.dormenix.preview;

import com.dormenix.thirdparty.render.RenderJob;
import com.dormenix.thirdparty.render.RenderTask;

/**
 * Renders a page's thumbnail and shows it once drawn.
 */
class PageRenderTask extends RenderTask<Void, Void> {
    final PdfPageView owner;

    PageRenderTask(PdfPageView owner, RenderJob<Void, Void> job) {
        super(job);
        this.owner = owner;
    }

    @Override
    protected void onPostExecute(Void result) {
        owner.pageView.setImageBitmap(owner.pageBitmap);
        owner.pageView.invalidate();
    }
}
