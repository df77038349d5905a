package com.dormenix.thirdparty.render;

import android.graphics.Bitmap;

import com.artifex.mupdf.fitz.Cookie;

/**
 * Draws part of a page into a bitmap: the page scaled to pageWidth x pageHeight, from patchX, patchY on.
 */
public interface PageRenderer {
    void drawPage(Bitmap bitmap, int page, int pageWidth, int pageHeight, int patchX, int patchY, Cookie cookie);
}
