/*
 * A vertically scrolling, zoomable page list: the adapter supplies page views, which are attached
 * by page index, measured to the view width times the zoom, and stacked with a fixed gap. Touches
 * feed a gesture detector and a scale detector, whose callbacks only change zoom and the pending
 * offsetX/offsetY and request layout; layoutPages then applies those offsets, moves the first
 * visible index, clamps and places the pages, and zeroes the offsets. Flings are stepped by run(),
 * the task handed to pageTracker, which also posts draw tasks for visible pages once motion and
 * touch stop. Pages outside the visible range plus one on each side are released into a recycle
 * list, and a floating edit menu bar is placed near a selected page's anchor.
 */
package com.dormenix.preview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import androidx.cardview.widget.CardView;

import com.dormenix.R;
import com.dormenix.model.api.NoteSyncResponse;
import com.dormenix.thirdparty.animation.FrameScheduler;

import java.util.LinkedList;
import java.util.List;

public class PdfReaderView extends AdapterView<Adapter> implements GestureDetector.OnGestureListener,
        ScaleGestureDetector.OnScaleGestureListener, EditMenuCallback,
        View.OnClickListener, Runnable {
    /**
     * Vertical pixels between consecutive pages, used both when placing pages and when summing the
     * document height in computeRemainingHeight.
     */
    private static final int PAGE_GAP = 20;   //页面间隙
    /**
     * Below 1, so at minimum zoom a page is slightly narrower than the view and computeClampRect
     * centers it: a 1000 px view gives a 980 px page, shifted right by 10.
     */
    public static final float MIN_ZOOM = 0.98f;
    public static final float MAX_ZOOM = 64f;
    /**
     * Values passed to ScrollListener.onScrollStateChanged; scrollState switches to active in
     * onScroll and back to idle in run() once the fling is done and the finger is up.
     */
    public static final int SCROLL_ACTIVE = 0;
    public static final int SCROLL_IDLE = 1;
    private static final String labelText = NoteSyncResponse.decodeString("");
    /**
     * Page index to attached page view; only indices from firstVisibleIndex - 1 to
     * lastVisibleIndex + 1 survive detachOffscreenViews, and the map is cleared by rebuildViews
     * and resetViews.
     */
    private final SparseArray<View> attachedViews = new SparseArray<>();
    /**
     * Released page views, taken from the head by getCached and given to the adapter as the
     * convertView of a new page.
     */
    private final LinkedList<View> recycledViews = new LinkedList<>();
    private ScrollListener scrollListener;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private Scroller scroller;
    private PageAdapter adapter;
    /**
     * Created with this view as its Runnable, so each schedule() call arranges another run() step.
     */
    private FrameScheduler pageTracker;
    private CardView menuBar;
    private int firstVisibleIndex;
    private int lastVisibleIndex;
    /**
     * Pending movement not yet applied to the pages; gestures, flings and the positioning methods
     * add to it, and layoutPages consumes it and sets both back to 0.
     */
    private int offsetX, offsetY;
    /**
     * Top and measured height of the first visible page from the last layout, reported to the
     * scroll listener.
     */
    private int firstViewTop = 0;
    private int firstViewHeight = 0;
    private float zoom = MIN_ZOOM;
    private float lastFocusX, lastFocusY;        //上一次缩放后的焦点
    private float menuAnchorX, menuAnchorY;      //菜单栏锚点
    private int scrollLastX, scrollLastY;
    /**
     * Heights of the top and bottom bands: layout keeps the first page from moving below
     * topOffset, the document end from rising above height - bottomOffset, and the menu bar out of
     * these bands.
     */
    private int topOffset, bottomOffset;
    private int scrollState = SCROLL_IDLE;
    private EditablePageView selectedPage;
    private EditPageListener editPageListener;
    private boolean initialized, touching;  //是否已初始化,是否正在触摸事件中
    private boolean scaling, ignoreScroll;  //是否正在缩放中，是否忽略滚动
    /**
     * Zero-based page index worked out on each layout; getCurrentPageNum turns it into a one-based
     * number.
     */
    private int currentPage;

    public PdfReaderView(final Context context) {
        super(context);

        setup(context);
        initMenuBar(context);
    }

    public PdfReaderView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PdfReaderView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // Values are read by position within the PdfReaderView styleable array, index 1 for
        // topOffset and 0 for bottomOffset; the array must not be read after recycle().
        final TypedArray style = context.obtainStyledAttributes(attrs, R.styleable.PdfReaderView, defStyle, 0);

        topOffset = style.getInt(1, 0);
        bottomOffset = style.getInt(0, 0);

        style.recycle();

        setup(context);
        initMenuBar(context);
    }

    private void setup(final Context context) {
        gestureDetector = new GestureDetector(context, this);
        scaleDetector = new ScaleGestureDetector(context, this);
        scroller = new Scroller(context);
        pageTracker = new FrameScheduler(this, this);
    }

    private void initMenuBar(Context context) {
        // The bar is inflated without a parent, hidden, and added as child 0 through
        // addViewInLayout so no extra layout request is made; onMeasure measures it apart from the
        // pages and onLayout places it.
        menuBar = (CardView) LayoutInflater.from(context).inflate(R.layout.pdf_page_edit_menu_bar, null);
        menuBar.setVisibility(GONE);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        menuBar.setLayoutParams(layoutParams);
        addViewInLayout(menuBar, 0, layoutParams, true);
        menuBar.findViewById(R.id.menu_copy_text).setOnClickListener(this);
    }

    /**
     * Returns the attached view at the given position, or null if there is none.
     */
    public View getViewAt(final int position) {
        return attachedViews.get(position);
    }

    /**
     * Advances the fling and lays out the pages again; once scrolling has stopped, redraws the visible pages.
     */
    @Override
    public void run() {
        if (!scroller.isFinished()) {
            scroller.computeScrollOffset();
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();

            // The scroller reports positions from the fling's start at (0, 0), so only the change
            // since the last step is added: getCurrY going from 40 to 65 adds 25 to offsetY.
            offsetX += x - scrollLastX;
            offsetY += y - scrollLastY;
            scrollLastX = x;
            scrollLastY = y;
            requestLayout();

            if (scrollListener != null) {
                scrollListener.onScrolled(firstVisibleIndex, lastVisibleIndex, firstViewTop, firstViewHeight);
            }

            // Keeps stepping while the fling lasts; each step ends up here again until the
            // scroller finishes.
            pageTracker.schedule();
        } else if (!touching) {
            if (scrollListener != null) {
                if (scrollState == SCROLL_ACTIVE) {
                    scrollState = SCROLL_IDLE;
                    scrollListener.onScrollStateChanged(SCROLL_IDLE, firstVisibleIndex, lastVisibleIndex);
                }
            }

            for (int i = firstVisibleIndex; i <= lastVisibleIndex; i++) {
                final View view = attachedViews.get(i);
                if (view != null) {
                    postPageDraw(view);
                }
            }
        }
    }

    @Override
    public boolean onDown(final MotionEvent e) {
        // A new touch stops any running fling; returning true lets GestureDetector deliver the
        // rest of the gesture.
        scroller.forceFinished(true);
        return true;
    }

    /**
     * Starts a fling bounded by the first visible page.
     */
    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        // A fling at the end of a pinch is dropped so it does not move the zoomed pages.
        if (scaling) {
            return true;
        }

        final View firstView = attachedViews.get(firstVisibleIndex);
        if (firstView != null) {
            final Rect bounds = computeFlingBounds(firstView);

            // Horizontal travel is limited to the range from computeFlingBounds, while vertical
            // travel is unbounded here and limited instead by the pinning in layoutPages.
            scrollLastX = scrollLastY = 0;
            scroller.fling(0, 0, (int) velocityX, (int) velocityY, bounds.left, bounds.right, Integer.MIN_VALUE,
                    Integer.MAX_VALUE);

            pageTracker.schedule();
        }

        return true;
    }

    @Override
    public void onLongPress(final MotionEvent e) {
        // Only a long press on one of the page's marks selects it; a different page that was
        // selected before goes back to showing its mark.
        EditablePageView page = findPageAt(e);
        if (page == null) {
            return;
        }

        if (page.hitTestMark(e.getX(), e.getY())) {
            if (selectedPage != null && selectedPage != page) {
                selectedPage.showMark();
            }

            selectedPage = page;
            page.onMarkTouch(e.getX(), e.getY());
        }
    }

    @Override
    public void onShowPress(final MotionEvent e) {
        //NOP
    }

    /**
     * 좌우/상하 스크롤
     */
    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
        // After a pinch begins, scroll notifications stay off until the next ACTION_DOWN clears
        // ignoreScroll.
        if (!ignoreScroll && scrollListener != null) {
            scrollListener.onScrolled(firstVisibleIndex, lastVisibleIndex, firstViewTop, firstViewHeight);
        }

        if (!scaling) {
            if (scrollListener != null) {
                if (scrollState == SCROLL_IDLE) {
                    scrollState = SCROLL_ACTIVE;
                    scrollListener.onScrollStateChanged(SCROLL_ACTIVE, firstVisibleIndex, lastVisibleIndex);
                }
            }

            // Distances are the previous position minus the new one, so they are subtracted: a
            // finger moving down 15 px gives distanceY -15 and offsetY grows by 15.
            offsetX -= distanceX;
            offsetY -= distanceY;
            requestLayout();
        }

        return true;
    }

    @Override
    public boolean onSingleTapUp(final MotionEvent e) {
        // A tap ends any mark interaction on the selected page before the listener sees the tap.
        if (selectedPage != null) {
            selectedPage.showMark();
        }

        if (scrollListener != null) {
            scrollListener.onSingleTap(this);
            return true;
        }

        return false;
    }

    /**
     * 확대/축소
     */
    @Override
    public boolean onScale(final ScaleGestureDetector detector) {
        float previousZoom = zoom;

        // Clamp the zoom to the allowed range.
        zoom = Math.min(Math.max(zoom * detector.getScaleFactor(), MIN_ZOOM), MAX_ZOOM);
        // The ratio actually applied after clamping, not the detector's factor: zoom 60 with
        // factor 1.2 gives 72, clamped to 64, so scaleFactor is about 1.067.
        float scaleFactor = zoom / previousZoom;

        final float x = detector.getFocusX();
        final float y = detector.getFocusY();

        // Find the visible page under the focus point.
        View focusedView = null;
        // Page bounds and the focus point are both in this view's coordinates, so the first
        // visible page whose rectangle contains the focus is used.
        for (int i = firstVisibleIndex; i <= lastVisibleIndex; i++) {
            View view = attachedViews.get(i);
            final Region region = new Region(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            if (region.contains((int) x, (int) y)) {
                focusedView = view;
                break;
            }
        }

        if (null != focusedView) {
            // Focus position relative to the page.
            final int dx = (int) x - (focusedView.getLeft() + offsetX);
            final int dy = (int) y - (focusedView.getTop() + offsetY);

            // Keep the focus point in place while scaling.
            offsetX += dx - dx * scaleFactor;
            offsetY += dy - dy * scaleFactor;

            // Scroll correction from the previous focus.
            if (lastFocusX >= 0) {
                offsetX += x - lastFocusX;
            }
            if (lastFocusY >= 0) {
                offsetY += y - lastFocusY;
            }

            lastFocusX = x;
            lastFocusY = y;
            requestLayout();
        }

        return true;
    }

    @Override
    public boolean onScaleBegin(final ScaleGestureDetector detector) {
        // Ignore scroll callbacks while scaling.
        ignoreScroll = scaling = true;

        // Reset the scroll offset and the previous focus.
        offsetX = offsetY = 0;
        // -1 marks that there is no previous focus yet, so the first onScale of a pinch skips the
        // pan correction.
        lastFocusX = lastFocusY = -1f;
        return true;
    }

    @Override
    public void onScaleEnd(final ScaleGestureDetector detector) {
        // Only scaling is cleared; ignoreScroll stays set until the next touch starts.
        scaling = false;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if ((event.getAction() & event.getActionMasked()) == MotionEvent.ACTION_DOWN) {
            ignoreScroll = false;
        }
        // Both detectors see every event; the scale detector goes first so the scaling flag is
        // already set when the gesture callbacks for the same event run.
        boolean isScaleTouch = scaleDetector.onTouchEvent(event);
        boolean isTap = gestureDetector.onTouchEvent(event);
        // Touch started.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            touching = true;
        }

        // Touch ended; step once more unless a fling is still running.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            touching = false;

            // With no fling running, one more run() step makes sure the idle state and page
            // redraws follow the lift.
            if (scroller.isFinished()) {
                pageTracker.schedule();
            }
        }

        return isScaleTouch && isTap;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The menu bar wraps its content; pages are fitted to the view width.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            if (child == menuBar) {
                int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
                int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
                // The bar may take up to the full view size but otherwise wraps its content.
                child.measure(MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.AT_MOST));
            } else {
                // Every other child is a page and is refitted to the current width and zoom.
                measurePage(child);
            }
        }

    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        try {

            // An OutOfMemoryError while creating or measuring pages is caught, so layout still
            // goes on to place the menu bar.
            layoutPages(top, bottom);
        } catch (java.lang.OutOfMemoryError e) {
            System.out.println(codec.StringCodec.decode(""));

        }

        // Lay out the edit menu bar.
        if (menuBar != null && selectedPage != null) {
            int menuBarWidth = menuBar.getMeasuredWidth();
            int menuBarHeight = menuBar.getMeasuredHeight();
            // The bar is centered horizontally across the view.
            int menuBarLeft = (int) ((right - menuBarWidth) / 2f);

            // Page movements compensation.
            float anchorX = menuAnchorX + selectedPage.getTop();
            float anchorY = menuAnchorY + selectedPage.getTop();

            // First choice is 30 px above the anchor; if that reaches into the top band, the bar
            // goes 30 px below the anchor, where offsetY is the gap left under it. With bottom
            // 2000, anchor 1500 and height 100, the gap is 370, which exceeds a bottomOffset of
            // 150, so the bar spans 1530 to 1630; if neither spot fits, it is pinned just below
            // the top band.
            int menuBarTop = (int) (anchorX + (-30) - menuBarHeight);
            if (menuBarTop > topOffset) {
                menuBar.layout(menuBarLeft, menuBarTop, menuBarLeft + menuBarWidth, menuBarTop + menuBarHeight);
            } else {
                int offsetY = (int) (bottom - (anchorY + 30 + menuBarHeight));

                if (offsetY > bottomOffset) {
                    menuBar.layout(menuBarLeft, bottom - offsetY - menuBarHeight,
                            menuBarLeft + menuBarWidth, bottom - offsetY);
                } else {
                    menuBar.layout(menuBarLeft, topOffset + 30, menuBarLeft + menuBarWidth, topOffset + 30 + menuBarHeight);
                }
            }
        }
    }

    /**
     * Lays out the visible pages and applies the pending scroll offset.
     */
    private void layoutPages(final int top, final int bottom) {
        // Layout editor previews skip page layout, as no adapter is set there.
        if (isInEditMode()) {
            return;
        }

        // An adapter must have been set by now; with no pages nothing is placed.
        int pageCount = adapter.getCount();
        if (pageCount <= 0) {
            return;
        }

        // handle page switching
        final View firstView = attachedViews.get(firstVisibleIndex);

        if (firstView != null) {

            // Moves the first visible index at most one step per layout, with a 10 px margin: a
            // page at top -1900, height 1880 and offsetY -40 ends at -50, above top 0, so the next
            // page becomes first. The two tests cannot both be true, because a page's top lies
            // above its bottom.
            final boolean gotoNext = firstView.getTop() + firstView.getMeasuredHeight() + 10 + offsetY < top;
            if (gotoNext && firstVisibleIndex + 1 < adapter.getCount()) {
                // The page leaving the first slot gets a refresh task.
                postPageRefresh(firstView);
                pageTracker.schedule();
                firstVisibleIndex += 1;
            }

            final boolean gotoPrev = firstView.getTop() - 10 + offsetY > top;
            if (gotoPrev && firstVisibleIndex > 0) {
                postPageRefresh(firstView);
                pageTracker.schedule();
                firstVisibleIndex -= 1;
            }
        }

        currentPage = firstVisibleIndex;
        // Pruning uses lastVisibleIndex from the previous layout; the range is rebuilt below.
        detachOffscreenViews();
        pageCount = adapter.getCount();

        // Lay out the first visible page.
        final View firstViewEdit = getOrCreateView(firstVisibleIndex);

        int viewWidth = firstViewEdit.getMeasuredWidth();
        int viewHeight = firstViewEdit.getMeasuredHeight();


        int viewTop;
        // New position equals the first page's current position plus the pending offset.
        int viewLeft = firstViewEdit.getLeft() + offsetX;


        // When the last page is in view and the stack would end above the bottom band, the first
        // page is pinned so the document ends exactly at height - bottomOffset;
        // computeRemainingHeight gives the stack height from the first visible page on.
        if (lastVisibleIndex == pageCount - 1 && firstViewEdit.getTop() + offsetY < getHeight() - computeRemainingHeight(firstVisibleIndex) - bottomOffset) {
            viewTop = getHeight() - computeRemainingHeight(firstVisibleIndex) - bottomOffset;
        } else {
            viewTop = firstViewEdit.getTop() + offsetY;
        }
        // The first page of the document never sits lower than the top band, which also wins over
        // the bottom pin for short documents.
        if (firstVisibleIndex == 0 && viewTop > topOffset) {
            viewTop = topOffset;
        }

        firstViewTop = viewTop;
        firstViewHeight = firstViewEdit.getMeasuredHeight();
        // The pending offsets are used up here, so later gestures build up from zero.
        offsetY = 0;
        offsetX = 0;

        int viewRight = viewLeft + viewWidth;
        int viewBottom = viewTop + viewHeight;

        // Only offset.x is applied; the vertical position was already settled by the pins above.
        final Rect clampRect = computeClampRect(viewLeft, viewTop, viewRight, viewBottom);
        final Point offset = clampPoint(clampRect);

        viewRight += offset.x;
        viewLeft += offset.x;

        // Arrange the first view.
        firstViewEdit.layout(viewLeft, viewTop, viewRight, viewBottom);

        // The first page's bottom equals its visible height when the view starts at 0; under three
        // quarters visible, the next page counts as current: a 1000 px page ending at 700 moves
        // currentPage on by one.
        int remainingHeight = (int) (viewBottom);
        if (remainingHeight < firstViewEdit.getMeasuredHeight() * 0.75f) {
            currentPage++;
        }

        // Reset to the first page and extended by the loop below to the last page that starts
        // above the bottom.
        lastVisibleIndex = firstVisibleIndex;
        // Arrange the previous view above the first one, centered on it.
        if (firstVisibleIndex > 0) {
            // The page above is placed even though it is off screen, centered on the first page's
            // center, so it is ready when scrolling up.
            final View previousView = getOrCreateView(firstVisibleIndex - 1);
            viewWidth = previousView.getMeasuredWidth();
            viewHeight = previousView.getMeasuredHeight();

            previousView.layout((viewLeft + viewRight - viewWidth) / 2, viewTop - viewHeight - PAGE_GAP,
                    (viewLeft + viewRight + viewWidth) / 2, viewTop - PAGE_GAP);
        }

        // Arrange the following views until the bottom is reached.
        for (int i = lastVisibleIndex + 1; i < pageCount && viewBottom < bottom; i++, viewBottom = viewTop + viewHeight) {
            final View nextView = getOrCreateView(i);
            viewWidth = nextView.getMeasuredWidth();
            viewHeight = nextView.getMeasuredHeight();

            viewTop = viewBottom + PAGE_GAP;
            viewBottom = viewTop + viewHeight;
            nextView.layout((viewLeft + viewRight - viewWidth) / 2, viewTop,
                    (viewLeft + viewRight + viewWidth) / 2, viewBottom);

            lastVisibleIndex = i;

            // A page lying wholly inside the view becomes current, so the last fully visible page
            // wins.
            if (viewTop > 0 && viewBottom < bottom) {
                currentPage = i;
            }
        }


        pageTracker.schedule();

        // Lay out one more page below the visible ones in advance.
        if (lastVisibleIndex + 1 < adapter.getCount()) {
            final View nextView = getOrCreateView(lastVisibleIndex + 1);
            viewWidth = nextView.getMeasuredWidth();
            viewHeight = nextView.getMeasuredHeight();

            viewTop = viewBottom + PAGE_GAP;
            viewBottom = viewTop + viewHeight;
            nextView.layout((viewLeft + viewRight - viewWidth) / 2, viewTop,
                    (viewLeft + viewRight + viewWidth) / 2, viewBottom);
        }
    }

    /**
     * Releases and recycles the pages outside the range from one before the first
     * to one after the last visible page.
     */
    private void detachOffscreenViews() {
        if (attachedViews.size() == 0) {
            return;
        }

        // Keys are copied first because removing entries from a SparseArray while walking it by
        // position would shift the positions.
        final int N = attachedViews.size();
        final int[] keys = new int[N];
        for (int i = 0; i < N; i++) {
            keys[i] = attachedViews.keyAt(i);
        }

        for (final int index : keys) {
            // Keeps one page on each side of the visible range attached.
            if (index < firstVisibleIndex - 1 || index > lastVisibleIndex + 1) {
                final View view = attachedViews.get(index);
                releasePage(view);

                // Save to recycling bin.
                recycledViews.add(view);

                // removeViewInLayout detaches without asking for another layout, since this runs
                // during layout.
                removeViewInLayout(view);
                attachedViews.remove(index);
            }
        }
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(final Adapter adapter) {
        // The adapter must be a PageAdapter; any other type fails at this cast.
        this.adapter = (PageAdapter) adapter;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // NOP
        return null;
    }

    @Override
    public void setSelection(final int arg0) {
        // NOP
    }

    /**
     * Searches for a page that can be reused.
     */
    private View getCached() {
        if (recycledViews.size() == 0) {
            return null;
        } else {
            // Views come back in the order they were recycled.
            return recycledViews.removeFirst();
        }
    }

    /**
     * Returns the attached view for the position; if there is none, creates, attaches and measures one.
     */
    private View getOrCreateView(final int position) {
        View view = attachedViews.get(position);

        if (view == null) {
            // The convertView is null when nothing has been recycled, and the adapter then builds
            // a new page.
            view = adapter.getView(position, getCached(), this);

            attachView(position, view);
        }

        return view;
    }

    /**
     * Add the given view into the layout and update the corresponding data structure.
     */
    private void attachView(final int location, final View view) {
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        // Pages go in at child position 0 with wrap_content parameters when the view has none.
        addViewInLayout(view, 0, params == null ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT) : params, true);
        attachedViews.append(location, view);

        measurePage(view);
    }

    /**
     * Measures a page to fit the view width at the current zoom.
     */
    private void measurePage(final View pageView) {
        // First pass measures the page's natural size; the second pass scales it to the view width
        // times zoom. A 1080 px view and a 540 px page give a ratio of 2, so at zoom 0.98 the page
        // is 1058 px wide. Before the view has a width, getWidth is 0 and pages measure to zero
        // size.
        pageView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // Ratio that fits the page to the view width.
        final float viewportWidth = getWidth();
        final float originalWidth = pageView.getMeasuredWidth();
        final float widthRatio = viewportWidth / originalWidth;

        // 배율 및 비율을 적용합니다.
        pageView.measure(MeasureSpec.EXACTLY | (int) (pageView.getMeasuredWidth() * widthRatio * zoom),
                MeasureSpec.EXACTLY | (int) (pageView.getMeasuredHeight() * widthRatio * zoom));
    }

    /**
     * Computes the allowed horizontal and vertical correction range for a page.
     */
    private Rect computeClampRect(final int left, final int top, final int right, final int bottom) {
        // Returns the allowed corrections as (minX, minY, maxX, maxY): the minimum brings the
        // right or bottom edge to the view's edge, the maximum brings the left or top edge to 0.
        // For a page narrower than the view the minimum exceeds the maximum and both become their
        // midpoint, which centers the page: left 0 and right 980 in a 1000 px view give 20 and 0,
        // both becoming 10.
        final int w = getWidth(), h = getHeight();

        // Calculate the distance between the page and the screen.
        int offsetX = w - right;
        int maxX = -left;
        int offsetY = h - bottom;
        int maxY = -top;

        // If the page is smaller than the view, center it.
        if (offsetX > maxX) {
            offsetX = (offsetX + maxX) / 2;
            maxX = offsetX;
        }
        if (offsetY > maxY) {
            offsetY = (offsetY + maxY) / 2;
            maxY = offsetY;
        }

        return new Rect(offsetX, offsetY, maxX, maxY);
    }

    /**
     * Same limits as computeClampRect, worked out from the page's measured size plus the pending
     * offset; the horizontal pair bounds the fling.
     */
    private Rect computeFlingBounds(final View view) {
        final int w = getWidth(), h = getHeight();

        // Calculate the distance between the page and the screen.
        int left = w - (view.getLeft() + view.getMeasuredWidth() + offsetX);
        int right = -(view.getLeft() + offsetX);
        int top = h - (view.getTop() + view.getMeasuredHeight() + offsetY);
        int bottom = -(view.getTop() + offsetY);

        // If the page is smaller than the view, center it.
        if (left > right) {
            left = (left + right) / 2;
            right = left;
        }
        if (top > bottom) {
            top = (top + bottom) / 2;
            bottom = top;
        }

        return new Rect(left, top, right, bottom);
    }

    /**
     * Sums the heights of the pages from fromIndex to the end plus the gaps between them; three
     * pages of 1000 px give 3040. Pages not yet attached are created and attached to get their
     * heights.
     */
    private int computeRemainingHeight(final int fromIndex) {
        final List<PageInfo> infos = adapter.getPageInfos();

        int height = 0;
        for (int i = fromIndex; i < infos.size(); i++) {
            View view = attachedViews.get(i);
            if (view == null) {
                view = getOrCreateView(i);
            }

            height += view.getMeasuredHeight();
        }
        height += PAGE_GAP * (infos.size() - fromIndex - 1);
        return height;
    }

    /**
     * Returns the correction closest to zero within the given range on each axis.
     */
    private Point clampPoint(final Rect clampRect) {
        // Picks the correction nearest zero on each axis: 0 when 0 lies within the range,
        // otherwise the nearer bound, so the range [10, 10] gives 10 and [-300, 0] gives 0.
        final int outputX = Math.min(Math.max(0, clampRect.left), clampRect.right);
        final int outputY = Math.min(Math.max(0, clampRect.top), clampRect.bottom);

        return new Point(outputX, outputY);
    }

    /**
     * Posts a draw task for the page.
     */
    private void postPageDraw(final View view) {
        // The task runs later on the UI thread, after the current layout or scroll step.
        post(new PageDrawTask(this, view));
    }

    /**
     * Posts a refresh task for the page.
     */
    private void postPageRefresh(final View view) {
        post(new PageRefreshTask(this, view));
    }

    /**
     * These hooks cast to EditablePageView, so every page the adapter returns must be one.
     */
    protected void resetPageState(final View view) {
        final EditablePageView pageView = (EditablePageView) view;
        pageView.renderRegion(false, null);
    }

    protected void restorePage(final View view) {
        final EditablePageView pageView = (EditablePageView) view;
        pageView.clearRenderCache();
    }

    protected void releasePage(final View view) {
        final EditablePageView pageView = (EditablePageView) view;
        pageView.clearPage();
    }

    /**
     * Rebuilds the pages on every size change after the first one.
     */
    @Override
    protected void onSizeChanged(final int new_w, final int new_h, final int old_w, final int old_h) {
        super.onSizeChanged(new_w, new_h, old_w, old_h);

        // The first size change comes with the first layout and needs no rebuild; later changes,
        // such as rotation, refit every page to the new width.
        if (initialized) {
            rebuildViews();
        } else {
            initialized = true;
        }
    }

    /**
     * Returns the page view under the touch point, or null.
     */
    private EditablePageView findPageAt(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();

        EditablePageView pageView = null;
        // The menu bar is also a child, so only EditablePageView children count; the first child
        // in child order whose hit rectangle holds the point is used.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect hitRect = new Rect();
            child.getHitRect(hitRect);
            if (hitRect.contains(x, y)) {
                if (child instanceof EditablePageView) {
                    pageView = (EditablePageView) child;
                    break;
                }
            }
        }
        return pageView;
    }

    @Override
    public void hideEditMenu() {
        if (menuBar != null) {
            menuBar.setVisibility(GONE);
        }
    }

    @Override
    public void showEditMenu(float anchorX, float anchorY) {
        // The anchor is relative to the selected page's top; onLayout adds that top so the bar
        // follows the page as it scrolls.
        menuAnchorX = anchorX;
        menuAnchorY = anchorY;
        if (menuBar != null) {
            menuBar.setVisibility(VISIBLE);
        }
    }

    @Override
    public void notifyEditPage(int pageIndex, List<EditItem> items) {
        if (editPageListener != null) {
            editPageListener.onPageEdited(pageIndex, items);
        }
    }

    @Override
    public void onClick(View v) {
        if (selectedPage == null) {
            return;
        }
        // The copy button also cancels the mark; any click hides the bar and the selected page
        // shows its mark again.
        if (v.getId() == R.id.menu_copy_text) {
            selectedPage.cancelMark();
        }
        menuBar.setVisibility(GONE);
        selectedPage.showMark();
    }

    public void applyToPageViews(PageVisitor pageVisitor) {
        // Only attached pages are visited, in ascending page order.
        for (int i = 0; i < attachedViews.size(); i++) {
            View view = attachedViews.valueAt(i);
            pageVisitor.visit(view);
        }
    }

    public void rebuildViews() {
        // Saves the first page's position as a fraction of its height when it is scrolled above
        // the top, or as its top otherwise, so the same part of the page stays in view after
        // refitting: top -500 on a 2000 px page is 0.25, which becomes offsetY -400 once the page
        // measures 1600.
        int firstViewTop = 0;
        float firstViewOffset = 0;
        for (int i = 0; i < attachedViews.size(); i++) {
            View view = attachedViews.valueAt(i);
            if (attachedViews.keyAt(i) == firstVisibleIndex) {
                if (view.getTop() < 0) {
                    firstViewOffset = Math.abs(view.getTop()) * 1f / view.getMeasuredHeight();
                } else {
                    firstViewTop = view.getTop();
                }
            }
            releasePage(view);
            removeViewInLayout(view);
        }
        attachedViews.clear();
        // Recycled views are dropped too, so no view sized for the old width is reused.
        recycledViews.clear();

        zoom = MIN_ZOOM;
        offsetX = 0;

        if (firstViewOffset == 0) {
            offsetY = firstViewTop;
        } else if (adapter.getCount() > 0) {
            // With every page removed, the new view sits at top 0, so the pending offset alone
            // fixes its position.
            offsetY = (int) (-firstViewOffset * getOrCreateView(firstVisibleIndex).getMeasuredHeight());
        }

        requestLayout();
    }

    public void resetViews() {
        // Jumps back to page 0 at unit zoom with the first page just below the top band.
        zoom = MIN_ZOOM;
        offsetX = 0;
        offsetY = topOffset;

        for (int i = 0; i < attachedViews.size(); i++) {
            View view = attachedViews.valueAt(i);
            releasePage(view);
            removeViewInLayout(view);
        }
        attachedViews.clear();
        recycledViews.clear();

        lastVisibleIndex = 0;
        firstVisibleIndex = 0;
        requestLayout();
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setOnEditPageListener(EditPageListener editPageListener) {
        this.editPageListener = editPageListener;
    }

    public int getCurrentPageNum() {
        // Returns the one-based number; when the three-quarter rule has pushed currentPage past
        // the last page, it already equals the page count and is returned unchanged, so 10 pages
        // never report 11.
        if (currentPage >= adapter.getCount()) return currentPage;
        return currentPage + 1;
    }

    public void setTopAndBottomOffset(int topOffset, int bottomOffset) {
        // Takes effect on the next layout; no layout is requested here.
        this.topOffset = topOffset;
        this.bottomOffset = bottomOffset;
    }

    public int getTopOffset() {
        return topOffset;
    }

    public void setPreviewPosition(int index, int offset) {
        // The offset is the wanted top of the page in view coordinates; layout adds the pending
        // offset to the page's current top, so that top is subtracted: a page at 300 with offset
        // 50 gives offsetY -250.
        firstVisibleIndex = index;
        offsetY = offset;
        View view = attachedViews.get(index);
        if (view != null) offsetY -= view.getTop();
        requestLayout();
    }

    public void scrollToPage(int pageIndex, float percent) {
        // The page moves to the slot of the first visible page, shifted by percent times its
        // height from the top; an attached page's current top is subtracted as in
        // setPreviewPosition.
        firstVisibleIndex = pageIndex;
        View offscreenView = attachedViews.get(pageIndex);
        boolean hasView = offscreenView != null;
        if (!hasView) {
            offscreenView = getOrCreateView(firstVisibleIndex);
        }
        offsetY = (int) (offscreenView.getMeasuredHeight() * percent);
        if (hasView) {
            offsetY -= offscreenView.getTop();
        }
        requestLayout();
    }

    public void focusOnRegion(int pageIndex, float zoom, float left, float top, float right, float bottom) {
        // Reuses onScaleBegin to set the scaling flags and zero the offsets; the detector argument
        // is not read there.
        onScaleBegin(null);
        this.zoom = Math.min(Math.max(zoom, MIN_ZOOM), MAX_ZOOM);
        firstVisibleIndex = pageIndex;
        offsetY = topOffset;
        layoutPages(getTop(), getBottom());
        // Region coordinates are fractions of the page's width and height, widened by 0.005 on
        // each side for the highlight.
        View view = attachedViews.get(pageIndex);
        if (view != null) {
            if (view instanceof PdfPageView) {
                PdfPageView pageView = (PdfPageView) view;
                pageView.setHighlightRegion(new RectF(left - 0.005f, top - 0.005f, right + 0.005f, bottom + 0.005f));
                pageView.scheduleHighlightClear();
            }
            int pageWidth = view.getMeasuredWidth();
            int pageHeight = view.getMeasuredHeight();
            float screenCenterX = getRight() / 2f;
            float screenCenterY = getBottom() / 2f;
            // Vertical center of the region in view coordinates, less topOffset; the offsets then
            // move that point and the region's horizontal center toward the view center.
            float centerY = view.getTop() + pageHeight * (top + bottom) / 2f - topOffset;
            offsetX += screenCenterX - pageWidth * (left + right) / 2f;
            offsetY += screenCenterY - centerY;
            requestLayout();
        }
        // Clears only the scaling flag; scroll notifications stay off until the next touch.
        onScaleEnd(null);
    }

    public int getCurrentFirstViewIndex() {
        return firstVisibleIndex;
    }

    public int getCurrentLastViewIndex() {
        return lastVisibleIndex;
    }

    public int getCurrentFirstViewTop() {
        View view = attachedViews.get(firstVisibleIndex);
        // Returns 0 when the first visible page is not attached.
        return view != null ? view.getTop() : 0;
    }
}
