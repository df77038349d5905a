package com.dormenix.x;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormenix.R;

public final class ContactProSupportBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final ImageView qrImage;

    @NonNull
    public final Button saveButton;

    private ContactProSupportBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView contentText, @NonNull ImageView qrImage, @NonNull Button saveButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.contentText = contentText;
        this.qrImage = qrImage;
        this.saveButton = saveButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactProSupportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactProSupportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_contact_pro_support_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactProSupportBinding bind(@NonNull View rootView) {
        return new ContactProSupportBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.tv_support_title),
                rootView.findViewById(R.id.tv_support_content),
                rootView.findViewById(R.id.iv_qrcode),
                rootView.findViewById(R.id.btn_save_qr_code));
    }
}
