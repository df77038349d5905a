/*
 * Binds font choices to the rows of a popup list. Each choice is a Pair of display name and font
 * value: the name becomes the row text, and the value goes to App.loadTypeface, so each row is
 * drawn in the font it names.
 */
package com.dormenix.preview;

import android.util.Pair;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dormenix.App;
import com.dormenix.R;

import java.util.List;

class FontPairAdapter extends BaseQuickAdapter<Pair<String, String>, BaseViewHolder> {
    final FontSizeDialogFragment owner;

    FontPairAdapter(FontSizeDialogFragment owner, int layoutRes, List list) {
        super(layoutRes, list);
        this.owner = owner;
    }

    @Override
    protected void convert(BaseViewHolder holder, Pair<String, String> item) {
        TextView text = holder.getView(R.id.text);
        text.setText(item.first);
        text.setTypeface(App.loadTypeface(item.second));
    }
}
