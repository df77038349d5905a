package com.dormenix.preview;

import android.graphics.Bitmap;

import com.artifex.mupdf.fitz.Cookie;
import com.dormenix.thirdparty.render.RenderJob;

/**
 * Draws the whole page, scaled to width x height, into the bitmap.
 */
class TileRenderTask implements RenderJob<Void, Void> {
    final PdfPageView owner;
    final Bitmap bitmap;
    final int width;
    final int height;

    TileRenderTask(PdfPageView owner, Bitmap bitmap, int width, int height) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
    }

    @Override
    public Void doInBackground(Void... params) {
        Cookie cookie = new Cookie();
        owner.renderer.drawPage(bitmap, owner.page, width, height, 0, 0, cookie);
        cookie.destroy();
        return null;
    }
}
