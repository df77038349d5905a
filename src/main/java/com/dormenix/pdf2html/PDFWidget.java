package com.dormenix.pdf2html;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dormenix.database.note.NoteData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Shows a PDF through the pdf2htmlEX viewer in a WebView, either as laid out ("origin") or reflowed
 * ("reflow"). The viewer reports back through the bridge (pages loaded, scrolling, taps, the headings
 * of each page, the origin of a reflowed paragraph); commands go to it as script calls.
 */
public class PDFWidget extends WebView {

    public interface OnLoadStateListener {
        void onPageLoaded(int page);

        void onDetectedTitle(String title);

        void onVisiblePageLoaded();
    }

    public interface OnScrollListener {
        void updateLastReadingPosition(int page, int offset);

        void onPageScroll(int page, int offset, int pageHeight, int pageCount, boolean isUserInteraction);

        void onPageClick();

        void onScrollStateChanged(int newState);
    }

    public interface OnStateChangeListener {
        void showOrigin(String pageIndex, String left, String top, String width, String height);

        void onDetailsDialogChange(boolean isShow);
    }

    public interface OnTextActionListener {
        void onTextSelected(String highlightLines, String text);

        void onHighlightClick(String highlightId, String text);

        void onSummaryRequested(String referContent, String dataContent);
    }

    public static final String MODE_ORIGIN = "origin";
    public static final String MODE_REFLOW = "reflow";
    static final String BRIDGE_NAME = "pdfWidget";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private OnLoadStateListener onLoadStateListener;
    private OnScrollListener onScrollListener;
    private OnStateChangeListener onStateChangeListener;
    private OnTextActionListener onTextActionListener;

    private String filePath;
    private String mode;
    private int pageCount;

    public PDFWidget(Context context) {
        super(context);
    }

    public PDFWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadStateListener(OnLoadStateListener listener) {
        this.onLoadStateListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.onStateChangeListener = listener;
    }

    public void setOnTextActionListener(OnTextActionListener listener) {
        this.onTextActionListener = listener;
    }

    /**
     * Opens the file in the viewer, at the given page and offset. A file that is no PDF, or whose
     * password doesn't open it, is not loaded: the result is false.
     *
     * @param regionMap the AI layout of each page (base64), for the server reflow engine
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public boolean initPDFWidget(String filePath, String password, String mode, boolean enableTranslate,
                                 int topOffset, int bottomOffset, int pageIndex, int pageOffset, int fontSizeScale,
                                 String reflowEngine, HashMap<Integer, String> regionMap, int regionVersion) {
        if (!Pdf2htmlEXUtil.validatePDF(filePath)) {
            return false;
        }
        if (Pdf2htmlEXUtil.needsPassword(filePath) && !Pdf2htmlEXUtil.authenticatePassword(filePath, password, password)) {
            return false;
        }
        int pages = Pdf2htmlEXUtil.getNumPages(filePath, password, password);
        if (pages <= 0) {
            return false;
        }
        this.filePath = filePath;
        this.mode = mode;
        this.pageCount = pages;

        getSettings().setJavaScriptEnabled(true);
        getSettings().setAllowFileAccess(true);
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        CatalogUtils.get().register(filePath, mode, pages, () -> call("loadCatalog()"));

        HashMap<String, Object> config = new HashMap<>();
        config.put("mode", mode);
        config.put("pageCount", pages);
        config.put("pageIndex", pageIndex);
        config.put("pageOffset", pageOffset);
        config.put("topOffset", topOffset);
        config.put("bottomOffset", bottomOffset);
        config.put("fontScale", fontSizeScale > 0 ? fontSizeScale : 100);
        config.put("fontFamily", ReadUtils.get().getFontFamily(getContext()));
        config.put("translate", enableTranslate);
        config.put("autoFocusParagraph", ReadUtils.get().autoFocusParagraph(getContext()));
        config.put("targetLanguage", ReadUtils.get().getTranslateTargetLanguage(getContext()));
        config.put("reflowEngine", reflowEngine);
        config.put("regionMap", regionMap);
        config.put("regionVersion", regionVersion);
        File file = new File(filePath);
        loadDataWithBaseURL(Uri.fromFile(file.getParentFile()).toString(),
                ViewerPage.build(BRIDGE_NAME, new Gson().toJson(config)), "text/html", "utf-8", null);
        return true;
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getMode() {
        return mode;
    }

    /**
     * The viewer runs on the main thread; commands may come from any.
     */
    private void call(String script) {
        MAIN.post(() -> loadUrl("javascript:" + script + ";"));
    }

    public void scrollToPagePercent(int pageIndex, float percent) {
        call(String.format(Locale.US, "scrollToPage(%d, %f)", pageIndex, percent));
    }

    public void zoomInSpecifiedRegion(String pageIndex, Rect region) {
        call(String.format(Locale.US, "zoomToRegion(%s, %d, %d, %d, %d)", pageIndex, region.left, region.top, region.width(), region.height()));
    }

    public void zoomBy(float scale) {
        call(String.format(Locale.US, "zoomBy(%f)", scale));
    }

    /**
     * The scale is a percent of the normal text size.
     */
    public void increaseFontSize(int scale) {
        call(String.format(Locale.US, "setFontScale(%d)", scale));
    }

    public void reduceFontSize(int scale) {
        call(String.format(Locale.US, "setFontScale(%d)", scale));
    }

    public void changeFontStyle(String fontFamily) {
        call(String.format("setFontFamily('%s')", fontFamily));
    }

    public void enableTranslate(boolean enable) {
        call(String.format("enableTranslate(%b)", enable));
    }

    public void changeTargetLanguage(boolean retranslate) {
        call(String.format("changeTargetLanguage('%s', %b)", ReadUtils.get().getTranslateTargetLanguage(getContext()), retranslate));
    }

    public void removeSelectedStyle() {
        call("removeSelectedStyle()");
    }

    public void locateElement(String pageIndex, String elementId) {
        call(String.format("locateElement(%s, '%s')", pageIndex, elementId));
    }

    public void locateHighlightMark(int pageIndex, String highlightId) {
        call(String.format(Locale.US, "locateHighlightMark(%d, '%s')", pageIndex, highlightId));
    }

    /**
     * Shows the note written on a highlight beside it; an empty detail removes it.
     */
    public void bindHighlight(String highlightId, String detail) {
        call(String.format("bindHighlight('%s', %s)", highlightId, new Gson().toJson(detail)));
    }

    /**
     * Marks the notes and highlights given on their pages.
     */
    public void drawNotes(List<NoteData> notes) {
        call("drawNotes(" + new Gson().toJson(notes) + ")");
    }

    /**
     * Asks the viewer for the paragraph read (the focused one, or the one at the reading position) to
     * summarize; it answers through onSummaryRequested.
     */
    public void requestSummary() {
        call("requestSummary()");
    }

    public void restoreLastLocation() {
        call("restoreLastLocation()");
    }

    public void release() {
        removeJavascriptInterface(BRIDGE_NAME);
        if (filePath != null) {
            CatalogUtils.get().unregister(filePath, mode);
        }
        onLoadStateListener = null;
        onScrollListener = null;
        onStateChangeListener = null;
        onTextActionListener = null;
    }

    /**
     * What the viewer calls, on its own thread.
     */
    class Bridge {
        @JavascriptInterface
        public void onPageLoaded(int page) {
            if (onLoadStateListener != null) onLoadStateListener.onPageLoaded(page);
        }

        @JavascriptInterface
        public void onVisiblePageLoaded() {
            if (onLoadStateListener != null) onLoadStateListener.onVisiblePageLoaded();
        }

        @JavascriptInterface
        public void onDetectedTitle(String title) {
            if (onLoadStateListener != null) onLoadStateListener.onDetectedTitle(title);
        }

        @JavascriptInterface
        public void onPageScroll(int page, int offset, int pageHeight, int visiblePage, boolean isUserInteraction) {
            if (onScrollListener != null) onScrollListener.onPageScroll(page, offset, pageHeight, visiblePage, isUserInteraction);
        }

        @JavascriptInterface
        public void updateLastReadingPosition(int page, int offset) {
            if (onScrollListener != null) onScrollListener.updateLastReadingPosition(page, offset);
        }

        @JavascriptInterface
        public void onPageClick() {
            if (onScrollListener != null) onScrollListener.onPageClick();
        }

        @JavascriptInterface
        public void onScrollStateChanged(int newState) {
            if (onScrollListener != null) onScrollListener.onScrollStateChanged(newState);
        }

        @JavascriptInterface
        public void showOrigin(String pageIndex, String left, String top, String width, String height) {
            if (onStateChangeListener != null) onStateChangeListener.showOrigin(pageIndex, left, top, width, height);
        }

        @JavascriptInterface
        public void onDetailsDialogChange(boolean isShow) {
            if (onStateChangeListener != null) onStateChangeListener.onDetailsDialogChange(isShow);
        }

        /**
         * Text selected on a page, with its lines (a JSON list of HighlightEncodeGroup).
         */
        @JavascriptInterface
        public void onTextSelected(String highlightLines, String text) {
            if (onTextActionListener != null) onTextActionListener.onTextSelected(highlightLines, text);
        }

        @JavascriptInterface
        public void onHighlightClick(String highlightId, String text) {
            if (onTextActionListener != null) onTextActionListener.onHighlightClick(highlightId, text);
        }

        @JavascriptInterface
        public void onSummaryRequested(String referContent, String dataContent) {
            if (onTextActionListener != null) onTextActionListener.onSummaryRequested(referContent, dataContent);
        }

        /**
         * The headings found on a page, as a JSON list of CatalogModel.HeadingModel.
         */
        @JavascriptInterface
        public void onCatalogLoaded(int page, String headings) {
            CatalogModel.CatalogPage catalogPage = new CatalogModel.CatalogPage();
            List<CatalogModel.HeadingModel> list = new Gson().fromJson(headings, new TypeToken<List<CatalogModel.HeadingModel>>() {}.getType());
            if (list != null) {
                catalogPage.headings.addAll(list);
            }
            CatalogUtils.get().putCatalogPage(filePath, mode, String.valueOf(page), catalogPage);
        }
    }
}
