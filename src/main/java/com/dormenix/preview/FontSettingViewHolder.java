/*
 * Drives the font row of the page settings panel. It shows the current size and family and wires
 * the increase, decrease and font-picker controls. Sizes are kept in the owning
 * PageSettingFragment, one for PDF reflow and one for the reader. Each button edits the slot
 * chosen in bind, then tells the fragment's listener.
 */
package com.dormenix.preview;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormenix.R;
import com.dormenix.pdf2html.ReadUtils;
import com.dormenix.preview.strings.StringDecoder;
import com.dormenix.widget.SpannableUpgradeTextView;
import com.dormenix.widget.TextDrawable;

class FontSettingViewHolder extends RecyclerView.ViewHolder {
    final PageSettingFragment fragment;

    TextDrawable fontFamilyView;
    TextView fontSizeText;
    SpannableUpgradeTextView upgradeView;

    FontSettingViewHolder(PageSettingFragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
        this.fontSizeText = itemView.findViewById(R.id.tv_font_size);
        this.fontFamilyView = itemView.findViewById(R.id.selectFont);
        upgradeView = itemView.findViewById(R.id.tv_upgrade_edition);
    }

    /**
     * pageType 2 selects aiReflowValue and applyPdfFontSize. Any other value uses reflowValue and
     * applyReaderFontSize.
     */
    void bind(int pageType) {
        boolean pdfReflow = pageType == 2;
        showFontSize(pdfReflow ? fragment.aiReflowValue : fragment.reflowValue);
        showFontFamily();
        //标注是否升级版本
        if (!fragment.userState.isProEdition2()) {
            upgradeView.setVisibility(View.VISIBLE);
            // The upgrade link only closes the settings panel through the listener. With no
            // listener set, tapping it does nothing.
            upgradeView.setOnClickListener(v -> {
                if (fragment.listener != null) {
                    fragment.listener.closeSettingsPanel();
                }
            });
        }

        // Steps up by 10 to a ceiling of 200. For example, 190 becomes 200, while 200 stays
        // unchanged and no callback fires. The new value is stored in the fragment before the
        // listener hears of it, so a later bind shows it.
        itemView.findViewById(R.id.btn_increase_font).setOnClickListener(v -> {
            int value = pdfReflow ? fragment.aiReflowValue : fragment.reflowValue;
            if (value < 200) {
                value += 10;
                if (pdfReflow) {
                    fragment.aiReflowValue = value;
                } else {
                    fragment.reflowValue = value;
                }
                showFontSize(value);
                if (fragment.listener != null) {
                    if(pdfReflow){
                        fragment.listener.applyPdfFontSize(value);
                    }else{
                        fragment.listener.applyReaderFontSize(value);
                    }

                }
            }
        });
        // Steps down by 10 while the value is above 10, so 10 is the floor. For example, 20
        // becomes 10, and further taps do nothing.
        itemView.findViewById(R.id.btn_reduce_font).setOnClickListener(v -> {
            int value = pdfReflow ? fragment.aiReflowValue : fragment.reflowValue;
            if (value > 10) {
                value -= 10;
                if (pdfReflow) {
                    fragment.aiReflowValue = value;
                } else {
                    fragment.reflowValue = value;
                }
                showFontSize(value);
                if (fragment.listener != null) {
                    if(pdfReflow){
                        fragment.listener.applyPdfFontSize(value);
                    }else{
                        fragment.listener.applyReaderFontSize(value);
                    }
                }
            }
        });

        // The pdfReflow flag is passed on, so the popup knows which mode this row serves.
        fontFamilyView.setOnClickListener(v -> fragment.showFontPopup(fontFamilyView, pdfReflow));
    }


    private void showFontSize(int fontSize) {
        fontSizeText.setText(fontSize + StringDecoder.decode(""));
    }

    /**
     * requireActivity throws IllegalStateException if the fragment is not attached when the row is
     * bound.
     */
    private void showFontFamily() {
        String fontFamily = ReadUtils.get().getFontFamily(fragment.requireActivity());
        fontFamilyView.setText(fontFamily);
    }
}
