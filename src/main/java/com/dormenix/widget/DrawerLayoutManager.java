package com.dormenix.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 侧边栏菜单列表的布局管理器：菜单本身不滚动，由头部的分类列表滚动。
 */
public class DrawerLayoutManager extends LinearLayoutManager {

    public DrawerLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
