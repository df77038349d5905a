package com.dormenix.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.dormenix.R;

public final class DormenixLayoutBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout topBar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageView shareButton;

    @NonNull
    public final WebView webview;

    private DormenixLayoutBinding(@NonNull View rootView, @NonNull LinearLayout topBar, @NonNull Toolbar toolbar, @NonNull ImageView shareButton, @NonNull WebView webview) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.toolbar = toolbar;
        this.shareButton = shareButton;
        this.webview = webview;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DormenixLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DormenixLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_dormenix, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DormenixLayoutBinding bind(@NonNull View rootView) {
        return new DormenixLayoutBinding(rootView,
                rootView.findViewById(R.id.top_bar),
                rootView.findViewById(R.id.toolbar),
                rootView.findViewById(R.id.share),
                rootView.findViewById(R.id.webview));
    }
}
