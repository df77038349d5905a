package com.dormenix.pdf2html;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide store of the headings that the viewer finds in a book, page by page. A catalogue is
 * kept per book (bookKey) and per layout the headings were read from (pageKey); it is complete once
 * every page of the book has been scanned.
 */
public class CatalogUtils {

    public interface OnCatalogueLoadListener {
        void onCatalogueLoad(int processedPageNos, int totalPageNos);
    }

    private static CatalogUtils _instance;

    private final HashMap<String, CatalogModel> models = new HashMap<>();
    private final HashMap<String, HashSet<String>> scannedPages = new HashMap<>();
    private final HashMap<String, Integer> totalPages = new HashMap<>();
    private final HashMap<String, Runnable> loaders = new HashMap<>();
    private final List<OnCatalogueLoadListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private CatalogUtils() {
    }

    public static CatalogUtils get() {
        if (_instance == null) {
            synchronized (CatalogUtils.class) {
                if (_instance == null) {
                    _instance = new CatalogUtils();
                }
            }
        }
        return _instance;
    }

    private static String key(String bookKey, String pageKey) {
        return bookKey + "/" + pageKey;
    }

    /**
     * A viewer showing the book tells how many pages it has and how to start scanning them.
     */
    public synchronized void register(String bookKey, String pageKey, int pageCount, Runnable loader) {
        totalPages.put(key(bookKey, pageKey), pageCount);
        loaders.put(key(bookKey, pageKey), loader);
    }

    public synchronized void unregister(String bookKey, String pageKey) {
        loaders.remove(key(bookKey, pageKey));
    }

    /**
     * Keeps the headings found on one page; a page without headings counts as scanned only.
     */
    public void putCatalogPage(String bookKey, String pageKey, String pageNo, CatalogModel.CatalogPage page) {
        String key = key(bookKey, pageKey);
        int processed;
        int total;
        synchronized (this) {
            HashSet<String> scanned = scannedPages.get(key);
            if (scanned == null) {
                scanned = new HashSet<>();
                scannedPages.put(key, scanned);
            }
            scanned.add(pageNo);
            if (page != null && !page.headings.isEmpty()) {
                modelOf(key).catalogs.put(pageNo, page);
            }
            processed = scanned.size();
            total = totalPages.containsKey(key) ? totalPages.get(key) : processed;
        }
        handler.post(() -> {
            for (OnCatalogueLoadListener listener : listeners) {
                listener.onCatalogueLoad(processed, total);
            }
        });
    }

    private CatalogModel modelOf(String key) {
        CatalogModel model = models.get(key);
        if (model == null) {
            model = new CatalogModel();
            models.put(key, model);
        }
        return model;
    }

    public synchronized boolean checkCatalogueLoadComplete(String bookKey, String pageKey) {
        String key = key(bookKey, pageKey);
        Integer total = totalPages.get(key);
        HashSet<String> scanned = scannedPages.get(key);
        return total != null && scanned != null && scanned.size() >= total;
    }

    public void dispatchCatalogueLoad(String bookKey, String pageKey) {
        Runnable loader;
        synchronized (this) {
            loader = loaders.get(key(bookKey, pageKey));
        }
        if (loader != null) {
            loader.run();
        }
    }

    public synchronized CatalogModel fetchCatalogModel(Context context, String bookKey, String pageKey) {
        return modelOf(key(bookKey, pageKey));
    }

    public void addOnCatalogueLoadListener(OnCatalogueLoadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnCatalogueLoadListener(OnCatalogueLoadListener listener) {
        listeners.remove(listener);
    }
}
