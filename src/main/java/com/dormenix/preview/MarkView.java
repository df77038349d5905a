package com.dormenix.preview;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import nutstore.android.libxpdf.TextObject;

/**
 * Lies over a page and holds the text mark the user makes on it; the edit menu of the page's
 * container follows the mark.
 */
class MarkView extends View {
    final int page;
    final List<TextObject> textObjects;
    final PointF pageSize;
    final Point viewSize;
    final PageContainer container;
    private final List<EditItem> items = new ArrayList<>();
    private boolean marking;

    MarkView(Context context, int page, List<TextObject> textObjects, PointF pageSize, Point viewSize, PageContainer container) {
        super(context);
        this.page = page;
        this.textObjects = textObjects;
        this.pageSize = pageSize;
        this.viewSize = viewSize;
        this.container = container;
    }

    /**
     * A mark can start only where the page has text.
     */
    boolean hitTestMark(float x, float y) {
        return !textObjects.isEmpty() && x >= 0 && y >= 0 && x <= getWidth() && y <= getHeight();
    }

    void onMarkTouch(float x, float y) {
        startMark();
        if (container != null) {
            container.showEditMenu(x, y);
        }
    }

    void startMark() {
        marking = true;
        items.clear();
        invalidate();
    }

    void finishMark() {
        if (!marking) {
            return;
        }
        marking = false;
        items.add(new EditItem());
        if (container != null) {
            container.notifyEditPage(page, new ArrayList<>(items));
        }
        invalidate();
    }

    void cancelMark() {
        marking = false;
        items.clear();
        if (container != null) {
            container.hideEditMenu();
        }
        invalidate();
    }

    void hideMark() {
        setVisibility(INVISIBLE);
    }

    void showMark() {
        setVisibility(VISIBLE);
    }
}
