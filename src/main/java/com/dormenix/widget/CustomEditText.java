/*
 * An edit text that notifies a single optional SelectionListener after each selection or cursor
 * change, without passing the positions.
 */
package com.dormenix.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText
extends AppCompatEditText {
    private SelectionListener selectionListener;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CustomEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // The listener is called after the superclass update, so it can read the new positions
        // through getSelectionStart and getSelectionEnd.
        if (this.selectionListener != null) {
            this.selectionListener.onSelectionChanged();
        }
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        // Replaces any previous listener; passing null stops notifications.
        this.selectionListener = selectionListener;
    }
}
