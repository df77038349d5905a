/*
 * Supplies three fixed rows for the page-setting list. Position 0 is a PdfZoomViewHolder, and
 * positions 1 and 2 share the reflow layout in a FontSettingViewHolder. Both holder types receive
 * the owning PageSettingFragment, and the zoom holder reads and changes that fragment's zoomValue.
 */
package com.dormenix.preview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormenix.R;

/**
 * 排版设置适配器
 */
class PageSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final PageSettingFragment pageSettingFragment;

    PageSettingAdapter(PageSettingFragment pageSettingFragment) {
        this.pageSettingFragment = pageSettingFragment;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any view type other than 0 gets the reflow layout, so a new type returned by
        // getItemViewType lands here unless it is handled.
        if (viewType == 0) {
            return new PdfZoomViewHolder(pageSettingFragment, inflater.inflate(R.layout.layout_page_setting_pdf, parent, false));
        } else {
            return new FontSettingViewHolder(pageSettingFragment, inflater.inflate(R.layout.layout_page_setting_reflow, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Zoom rows only redraw their label from the fragment's stored value; font rows get their
        // position, so one holder class can serve both positions 1 and 2.
        if (holder instanceof PdfZoomViewHolder) {
            ((PdfZoomViewHolder) holder).refreshZoomValue();
        } else if (holder instanceof FontSettingViewHolder) {
            ((FontSettingViewHolder) holder).bind(position);
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at three rows to match the positions handled in getItemViewType.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // PDF(0) 只有一个；rPDF(1) 和 翻译(2) 用 Reflow(1) 布局
        return position == 0 ? 0 : 1;
    }
}
