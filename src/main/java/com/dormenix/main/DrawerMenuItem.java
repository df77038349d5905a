package com.dormenix.main;

import java.util.HashMap;
import java.util.Map;

/**
 * An entry of a menu list: its id, icon (-1 for none), title and optional second line; two entries
 * with the same id are the same entry.
 */
public class DrawerMenuItem {
    public final int id;
    public final int icon;
    public final String title;
    public final String subTitle;
    public boolean isDivider;
    public boolean hasBadge;
    private final Map<String, Object> extras = new HashMap<>();

    public DrawerMenuItem(int id, int icon, String title) {
        this(id, icon, title, null);
    }

    public DrawerMenuItem(int id, int icon, String title, String subTitle) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.subTitle = subTitle;
    }

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DrawerMenuItem && ((DrawerMenuItem) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
