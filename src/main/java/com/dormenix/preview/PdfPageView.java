/*
 * A ViewGroup that shows one PDF page in layers: a half-resolution thumbnail of the whole page
 * rendered by a task, a sharper bitmap for the visible clip rendered by renderRegion, a mark
 * overlay for text marking, and an optional translucent highlight rectangle. setPage clears
 * everything, then setPageSize scales the page to 98% of the view width as fitSize, allocates the
 * thumbnail bitmap and starts its render. Measuring and layout scale every layer from fitSize to
 * the actual size, with the highlight given as fractions of that size. release cancels work and
 * recycles both bitmaps.
 */
package com.dormenix.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.artifex.mupdf.fitz.Cookie;
import com.dormenix.R;
import com.dormenix.model.api.UploadAssetModel;
import com.dormenix.thirdparty.render.PageRenderer;
import com.dormenix.thirdparty.render.RenderJob;
import com.dormenix.thirdparty.render.RenderTask;

import java.util.ArrayList;
import java.util.List;

import nutstore.android.libxpdf.TextObject;

public class PdfPageView extends ViewGroup implements PageCallbacks {
    protected final Context context;
    final PageRenderer renderer;
    /**
     * The caller's Point, overwritten in the constructor with the display size when either
     * dimension is not positive.
     */
    private final Point viewSize;
    private final List<TextObject> textObjects;

    ImageView pageView;
    protected int page;
    /**
     * The page scaled to fit the view width; the thumbnail bitmap is half of it in each dimension.
     */
    protected Point fitSize;
    protected float scale;
    private PointF pageSize;

    private RenderTask<Void, Void> renderTask;
    Bitmap pageBitmap;
    private ImageView regionView;
    private MarkView markView;
    private View highlightView;

    /**
     * Stored as fractions of the page, since onMeasure and onLayout multiply it by the view's
     * width and height.
     */
    private RectF highlightRegion;
    /**
     * Together with renderedSize, the clip and scaled page size of the last region render, used to
     * skip identical renders and to place regionView.
     */
    private Rect renderedRect;
    private Point renderedSize;
    private final Matrix matrix;

    private static final float HALF_SCALE = 0.5f;

    private static final int WHITE_COLOR = 0xFFFFFFFF;

    /**
     * View-sized bitmap reused for every region render, so regionView always shows this same
     * object.
     */
    private Bitmap renderBitmap;

    /**
     * Delay clearing the highlight region.
     */
    private final Runnable clearHighlightTask = () -> PdfPageView.this.setHighlightRegion(null);


    public PdfPageView(Context context, PageRenderer renderer, Point viewSize) {
        super(context);
        this.context = context;
        this.renderer = renderer;
        this.viewSize = viewSize;
        this.setBackgroundColor(WHITE_COLOR);
        matrix = new Matrix();
        textObjects = new ArrayList<>();
        if (viewSize.x <= 0 || viewSize.y <= 0) {
            WindowManager wm = (WindowManager) context.getSystemService(UploadAssetModel.unscrambleString(""));
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            viewSize.x = dm.widthPixels;
            viewSize.y = dm.heightPixels;
        }
        // Region renders are clipped to viewSize, so this one buffer fits any of them.
        renderBitmap = Bitmap.createBitmap(viewSize.x, viewSize.y, Bitmap.Config.ARGB_8888);
    }

    @Override
    public boolean isOpaque() {
        // Declaring the view opaque is consistent with the solid white background set in the
        // constructor and setPage.
        return true;
    }

    /**
     * Release all on-going render job, then clear the state,
     * including mark view, all caches.
     */
    private void resetState() {
        if (renderTask != null) {
            renderTask.cancel();
            renderTask = null;
        }
        page = 0;
        // Gives onMeasure a non-null size before setPageSize has computed the real fit.
        if (fitSize == null) {
            fitSize = viewSize;
        }
        if (pageView != null) {
            pageView.setImageBitmap(null);
            pageView.invalidate();
        }
        if (regionView != null) {
            regionView.setImageBitmap(null);
            regionView.invalidate();
        }
        renderedSize = null;
        renderedRect = null;
        if (pageSize != null) {
            pageSize = null;
        }
        if (textObjects != null) {
            textObjects.clear();
        }
        if (markView != null) {
            removeView(markView);
            markView = null;
        }
        if (highlightView != null) {
            removeView(highlightView);
            highlightView = null;
            highlightRegion = null;
        }
    }

    @Override
    public void clearPage() {
        resetState();
    }

    @Override
    public void release() {
        // resetState cancels any pending thumbnail task before the bitmaps it may draw into are
        // recycled.
        resetState();
        if (pageBitmap != null) {
            pageBitmap.recycle();
        }
        pageBitmap = null;
        if (renderBitmap != null) {
            renderBitmap.recycle();
        }
        renderBitmap = null;
    }

    public void setPage(int page) {
        resetState();
        this.page = page;
        setBackgroundColor(WHITE_COLOR);
    }

    public void setPageSize(int page, PointF size, List<TextObject> textObjects) {
        // A null list keeps the previous text objects rather than clearing them.
        if (this.textObjects != null && textObjects != null) {
            this.textObjects.clear();
            this.textObjects.addAll(textObjects);
        }
        // Cancelling the previous thumbnail task keeps it from finishing into the page that is
        // being replaced.
        if (renderTask != null) {
            renderTask.cancel();
            renderTask = null;
        }

        this.pageSize = size;
        this.page = page;
        if (pageView == null) {
            pageView = new PageImageView(context);
            pageView.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(pageView);
        }

        // For a 1080-pixel-wide view and a 612 by 792 page, scale is 1058.4 / 612 ≈ 1.729, so
        // fitSize is 1058 by 1369 and the thumbnail 529 by 684.
        scale = viewSize.x * 0.98f / size.x;
        fitSize = new Point((int) (size.x * scale), (int) (size.y * scale));

        pageView.setImageBitmap(null);
        pageView.invalidate();
        pageBitmap = Bitmap.createBitmap((int) (fitSize.x * HALF_SCALE), (int) (fitSize.y * HALF_SCALE), Bitmap.Config.ARGB_8888);

        renderTask = new PageRenderTask(this,
                createRenderJob(pageBitmap, (int) (fitSize.x * HALF_SCALE), (int) (fitSize.y * HALF_SCALE)));

        renderTask.execute();

        // fitSize changed, so measurement must run again.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;

        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = fitSize.x;
        } else {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        // Height follows the measured width at the page's aspect ratio instead of the offered
        // height; width 540 against fitSize 1058 by 1369 gives height 698.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = fitSize.y;
        } else {
            float farRatio = width * 1.0f / fitSize.x;
            height = (int) (fitSize.y * farRatio);
        }

        if (markView != null) {
            markView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec)),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec)));
        }
        if (highlightView != null) {
            // The highlight is measured as its fraction of the page size just computed.
            int regionWidth = (int) (highlightRegion.width() * width);
            int regionHeight = (int) (highlightRegion.height() * height);
            highlightView.measure(MeasureSpec.makeMeasureSpec(regionWidth, MeasureSpec.getMode(widthMeasureSpec)),
                    MeasureSpec.makeMeasureSpec(regionHeight, MeasureSpec.getMode(heightMeasureSpec)));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        if (pageView != null) {
            // The image matrix is only recomputed when the size differs from the last layout.
            if (pageView.getWidth() != w || pageView.getHeight() != h) {
                matrix.setScale((float) w / fitSize.x,
                        (float) h / fitSize.y);
                pageView.setImageMatrix(matrix);
                pageView.invalidate();
            }
            pageView.layout(0, 0, w, h);
        }

        if (renderedSize != null) {
            // A region rendered for a different width no longer matches the page scale and is
            // dropped.
            if (renderedSize.x != w) {
                // Current rendered region is outdated.
                renderedSize = null;
                renderedRect = null;
                if (regionView != null) {
                    regionView.setImageBitmap(null);
                    regionView.invalidate();
                }
            } else {
                // regionView is non-null here because renderedSize is only set in renderRegion
                // after regionView exists.
                regionView.layout(renderedRect.left, renderedRect.top,
                        renderedRect.right, renderedRect.bottom);
            }
        }

        if (markView != null) {
            markView.layout(0, 0, w, h);
        }
        if (highlightView != null) {
            float scaleX = w;
            float scaleY = h;
            float left = highlightRegion.left;
            float top = highlightRegion.top;
            float right = highlightRegion.right;
            float bottom = highlightRegion.bottom;
            // Fractions become pixels; a left of 0.1 on a 1000-pixel-wide view lands at x = 100.
            int scaledLeft = (int) (left * scaleX);
            int scaledTop = (int) (top * scaleY);
            int scaledRight = (int) (right * scaleX);
            int scaledBottom = (int) (bottom * scaleY);
            highlightView.layout(scaledLeft, scaledTop, scaledRight, scaledBottom);
        }
    }


    @Override
    public void renderRegion(boolean force, Rect clipRect) {
        Rect actualClipRect;
        // Without a clip, the view's own bounds in parent coordinates are used.
        if (clipRect == null) {
            actualClipRect = new Rect(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
        } else {
            actualClipRect = clipRect;
        }
        // When the clip matches the thumbnail size the thumbnail alone is shown. The comparison is
        // exact against a float, so an odd fitSize dimension gives a half value ending in .5 that
        // no int width or height can equal.
        if (actualClipRect.width() == fitSize.x * HALF_SCALE ||
                actualClipRect.height() == fitSize.y * HALF_SCALE) {
            if (regionView != null) {
                // No need to render actual region, only display page thumbnail view.
                regionView.setImageBitmap(null);
                regionView.invalidate();
            }
            return;
        }
        if (pageSize == null) {
            // The page size is not set, so the render job is not initialized.
            return;
        }
        // The whole page is scaled to the clip width; a clip 2116 wide on a 612 by 792 page gives
        // a render size of 2116 by 2738.
        float farRatio = actualClipRect.width() * 1.0f / pageSize.x;
        Point renderSize = new Point(actualClipRect.width(), (int) (pageSize.y * farRatio));
        // Only the part of the clip inside the view-sized window is rendered; an empty
        // intersection means nothing is on screen.
        Rect clipRegion = new Rect(0, 0, viewSize.x, viewSize.y);
        if (!clipRegion.intersect(actualClipRect)) {
            return;
        }

        // Shifted to be relative to the clip's origin, so the same rect is both the offset into
        // the scaled page and regionView's layout bounds.
        clipRegion.offset(-actualClipRect.left, -actualClipRect.top);
        // Unless forced, an unchanged clip and scale are not redrawn.
        if (clipRegion.equals(renderedRect) && renderSize.equals(renderedSize)
                && !force) {
            return;
        }

        if (regionView == null) {
            regionView = new PageImageView(context);
            regionView.setScaleType(ImageView.ScaleType.MATRIX);
            addView(regionView);
        }
        // The mark overlay is created on the first region render and is given the parent only when
        // it is a PageContainer, otherwise null.
        if (markView == null) {
            PageContainer container = null;
            if (getParent() instanceof PageContainer) {
                container = (PageContainer) getParent();
            }
            markView = new MarkView(context, page, textObjects, pageSize, viewSize, container);
            addView(markView);
        }
        // The highlight view is only created when a region has already been set.
        if (highlightRegion != null) {
            if (highlightView == null) {
                highlightView = new View(context);
                highlightView.setBackgroundColor(ContextCompat.getColor(context, R.color.warning_color_second));
                highlightView.setAlpha(0.35f);
                addView(highlightView);
            }
        }

        // The cookie is destroyed as soon as drawPage returns.
        Cookie cookie = new Cookie();
        renderer.drawPage(renderBitmap,
                page, renderSize.x, renderSize.y,
                clipRegion.left, clipRegion.top,
                cookie);
        cookie.destroy();
        renderedSize = renderSize;
        renderedRect = clipRegion;
        regionView.setImageBitmap(renderBitmap);
        regionView.invalidate();
        regionView.layout(renderedRect.left, renderedRect.top,
                renderedRect.right, renderedRect.bottom);
    }

    @Override
    public void clearRenderCache() {
        // Forgetting the last render makes the next renderRegion draw even without force.
        renderedSize = null;
        renderedRect = null;
        if (regionView != null) {
            regionView.setImageBitmap(null);
            regionView.invalidate();
        }
    }

    public int getPage() {
        return page;
    }

    @Override
    public boolean hitTestMark(float x, float y) {
        if (markView != null) {
            // Coordinates arrive in the parent's space and are shifted into this view's before the
            // mark view sees them.
            x -= getLeft();
            y -= getTop();
            return markView.hitTestMark(x, y);
        }
        return false;
    }

    @Override
    public void onMarkTouch(float x, float y) {
        if (markView != null) {
            x -= getLeft();
            y -= getTop();
            // Any highlight is removed before the touch is forwarded.
            setHighlightRegion(null);
            markView.onMarkTouch(x, y);
        }
    }

    @Override
    public void cancelMark() {
        if (markView != null) {
            markView.cancelMark();
        }
    }

    @Override
    public void startMark() {
        if (markView != null) {
            markView.startMark();
        }
    }

    @Override
    public void finishMark() {
        if (markView != null) {
            markView.finishMark();
        }
    }

    @Override
    public void hideMark() {
        if (markView != null) {
            markView.hideMark();
        }
    }

    @Override
    public void showMark() {
        if (markView != null) {
            markView.showMark();
        }
    }

    /**
     * A non-null region is only stored; its view is created on the next renderRegion and
     * positioned on the next layout.
     */
    public void setHighlightRegion(RectF region) {
        highlightRegion = region;
        if (region == null && highlightView != null) {
            removeView(highlightView);
            highlightView = null;
        }
    }

    public void scheduleHighlightClear() {
        // Removing the pending task first means repeated calls restart the 1000 ms delay instead
        // of stacking clears.
        removeCallbacks(clearHighlightTask);
        postDelayed(clearHighlightTask, 1000);
    }

    /**
     * Overridable hook for the thumbnail job that setPageSize runs; the default draws into the
     * given bitmap with a TileRenderTask.
     */
    protected RenderJob<Void, Void> createRenderJob(Bitmap bitmap, int width, int height) {
        return new TileRenderTask(this, bitmap, width, height);
    }
}
