/*
 * Base for dialogs that rise from the bottom at full width and content height. onCreateView
 * inflates the subclass layout and calls setupContent first. It then sets an optional common_title
 * and makes an optional common_close dismiss the dialog. onStart applies the window style each
 * time the dialog starts, taking the cancel setting from shouldAllowCancel.
 */
package com.dormenix.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dormenix.R;

public abstract class BaseBottomDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container);
        // Runs before the shared title and close wiring, so text the subclass puts in common_title
        // is replaced by getTitle.
        setupContent(view);
        TextView title = view.findViewById(R.id.common_title);
        if (title != null) {
            title.setText(getTitle());
        }
        ImageView close = view.findViewById(R.id.common_close);
        if (close != null) {
            close.setOnClickListener(v -> {
                dismissAllowingStateLoss();
            });
        }
        return view;
    }

    /**
     * Needs the dialog's window, so onStart calls it; both getDialog and getWindow are checked
     * because either can return null.
     */
    private void applyBottomWindowStyle() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                dialog.setCancelable(shouldAllowCancel());
                window.setWindowAnimations(R.style.BottomToTopAnim);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(null);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                window.setAttributes(lp);
            }
        }
    }

    protected abstract void setupContent(View view);

    protected abstract int getLayoutResId();

    /**
     * The empty default leaves any common_title blank.
     */
    protected String getTitle() {
        return "";
    }

    /**
     * Read on every onStart; returning false stops both the back key and outside touches from
     * cancelling the dialog.
     */
    protected boolean shouldAllowCancel() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        applyBottomWindowStyle();
    }

}
