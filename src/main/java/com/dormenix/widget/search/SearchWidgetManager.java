package com.dormenix.widget.search;

import com.google.gson.Gson;
import com.dormenix.database.readinglist.Tag;
import com.dormenix.utilities.AppPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history shared by the search screen's history views: the latest keywords and tags searched
 * for, newest first, kept in the app's preferences and held here once read.
 */
public class SearchWidgetManager {
    private static SearchWidgetManager instance;

    private final Gson gson = new Gson();
    private List<Tag> history;

    public static synchronized SearchWidgetManager getInstance() {
        if (instance == null) {
            instance = new SearchWidgetManager();
        }
        return instance;
    }

    public List<Tag> getHistory() {
        if (history == null) {
            history = new ArrayList<>();
            for (String json : AppPrefs.loadStringList()) {
                history.add(gson.fromJson(json, Tag.class));
            }
        }
        return history;
    }

    public void addHistory(Tag tag) {
        AppPrefs.addRecentItem(gson.toJson(tag));
        history = null;
    }

    public void clearHistory() {
        AppPrefs.removeKey();
        history = null;
    }

    public void release() {
        synchronized (SearchWidgetManager.class) {
            instance = null;
        }
    }

    public static String decode(String s) {
        return s;
    }
}
