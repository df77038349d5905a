package com.dormenix.main;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dormenix.R;

import java.util.List;

public class DrawerMenuAdapter extends BaseQuickAdapter<DrawerMenuItem, BaseViewHolder> {

    public DrawerMenuAdapter(List<DrawerMenuItem> data) {
        super(R.layout.item_drawer_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DrawerMenuItem item) {
        holder.setGone(R.id.iv_menu_icon, item.icon == -1);
        if (item.icon != -1) {
            holder.setImageResource(R.id.iv_menu_icon, item.icon);
        }
        holder.setText(R.id.tv_menu_title, item.title);
        holder.setText(R.id.tv_menu_title_second, item.subTitle);
        holder.setGone(R.id.tv_menu_title_second, item.subTitle == null);
        holder.setGone(R.id.iv_menu_red_dot, !item.hasBadge);
    }
}
