/*
 * Shows and changes the PDF zoom value kept in PageSettingFragment.zoomValue, so the value
 * outlives any rebinding of this holder. The two buttons step it by 10 within 10 to 200, refresh
 * the label and report each new value to the fragment's listener. refreshZoomValue lets the
 * adapter redraw the label from the stored value.
 */
package com.dormenix.preview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormenix.R;
import com.dormenix.utilities.NativeBootstrap;

/**
 * PDF缩放控制ViewHolder
 */
class PdfZoomViewHolder extends RecyclerView.ViewHolder {
    final PageSettingFragment pageSettingFragment;
    TextView zoomValueView;

    PdfZoomViewHolder(PageSettingFragment pageSettingFragment, @NonNull View itemView) {
        super(itemView);
        this.pageSettingFragment = pageSettingFragment;
        zoomValueView = itemView.findViewById(R.id.tv_zoom_value);

        // 增大按钮点击
        itemView.findViewById(R.id.btn_increase_zoom).setOnClickListener(v -> {
            // Increases only below 200, so from 190 the value reaches 200 and further taps do
            // nothing.
            if (pageSettingFragment.zoomValue < 200) {
                pageSettingFragment.zoomValue += 10;
                updateZoomText();
                if (pageSettingFragment.listener != null) {
                    pageSettingFragment.listener.onZoomChanged(pageSettingFragment.zoomValue);
                }
            }
        });
        // 减小按钮点击
        itemView.findViewById(R.id.btn_reduce_zoom).setOnClickListener(v -> {
            // Decreases only above 10, so stepping down from 100 stops at 10.
            if (pageSettingFragment.zoomValue > 10) {
                pageSettingFragment.zoomValue -= 10;
                updateZoomText();
                if (pageSettingFragment.listener != null) {
                    pageSettingFragment.listener.onZoomChanged(pageSettingFragment.zoomValue);
                }
            }
        });
    }

    void refreshZoomValue() {
        updateZoomText();
    }

    private void updateZoomText() {
        // The label is the number followed by a decoded suffix.
        zoomValueView.setText(pageSettingFragment.zoomValue + NativeBootstrap.unscrambleString(""));
    }
}
