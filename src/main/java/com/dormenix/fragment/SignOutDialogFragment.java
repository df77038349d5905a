package com.dormenix.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;

import com.dormenix.R;
import com.dormenix.utilities.AndroidUtils;

/**
 * Asks before signing out; the check box chooses whether the local readings, notes and files go too.
 */
public class SignOutDialogFragment extends BaseDialogFragment {

    public interface OnConfirmListener {
        void onConfirm(boolean deleteLocalData);
    }

    private OnConfirmListener onConfirmListener;

    public static SignOutDialogFragment newInstance() {
        return new SignOutDialogFragment();
    }

    public SignOutDialogFragment setOnConfirm(OnConfirmListener listener) {
        this.onConfirmListener = listener;
        return this;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_sign_out_dialog;
    }

    @Override
    protected int getDialogWidth() {
        return Math.min((int) (AndroidUtils.getScreenWidth() * 0.8), AndroidUtils.dpToPx(350.0));
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CheckBox deleteDataBox = view.findViewById(R.id.cb_delete_data);
        view.findViewById(R.id.btn_dialog_negative).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.btn_dialog_positive).setOnClickListener(v -> {
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm(deleteDataBox.isChecked());
            }
            dismissAllowingStateLoss();
        });
    }

    @Override
    public void onDestroy() {
        onConfirmListener = null;
        super.onDestroy();
    }
}
