package com.dormenix.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormenix.R;

public final class PopupReadingMenuBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView saveItem;

    @NonNull
    public final TextView renameItem;

    @NonNull
    public final TextView shareLinkItem;

    @NonNull
    public final TextView shareFileItem;

    @NonNull
    public final TextView removeItem;

    private PopupReadingMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView saveItem, @NonNull TextView renameItem,
                                    @NonNull TextView shareLinkItem, @NonNull TextView shareFileItem, @NonNull TextView removeItem) {
        this.rootView = rootView;
        this.saveItem = saveItem;
        this.renameItem = renameItem;
        this.shareLinkItem = shareLinkItem;
        this.shareFileItem = shareFileItem;
        this.removeItem = removeItem;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupReadingMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupReadingMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.popup_menu_recent_files, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupReadingMenuBinding bind(@NonNull View rootView) {
        return new PopupReadingMenuBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.tv_move_to),
                rootView.findViewById(R.id.tv_rename),
                rootView.findViewById(R.id.tv_share_link),
                rootView.findViewById(R.id.tv_share_file),
                rootView.findViewById(R.id.tv_delete));
    }
}
