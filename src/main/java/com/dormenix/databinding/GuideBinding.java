package com.dormenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormenix.R;
import com.dormenix.widget.CircleIndicatorView;
import com.dormenix.widget.HighlightLayout;

public final class GuideBinding {
    @NonNull
    private final HighlightLayout rootView;

    @NonNull
    public final ImageView arrowBottom;

    @NonNull
    public final ImageView arrowTop;

    @NonNull
    public final TextView btnAction;

    @NonNull
    public final CircleIndicatorView dotIndicator;

    @NonNull
    public final LinearLayout guideContainer;

    @NonNull
    public final HighlightLayout highlightView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    private GuideBinding(@NonNull HighlightLayout rootView, @NonNull ImageView arrowBottom,
            @NonNull ImageView arrowTop, @NonNull TextView btnAction, @NonNull CircleIndicatorView dotIndicator,
            @NonNull LinearLayout guideContainer, @NonNull HighlightLayout highlightView, @NonNull ImageView ivIcon,
            @NonNull TextView tvContent, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.arrowBottom = arrowBottom;
        this.arrowTop = arrowTop;
        this.btnAction = btnAction;
        this.dotIndicator = dotIndicator;
        this.guideContainer = guideContainer;
        this.highlightView = highlightView;
        this.ivIcon = ivIcon;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public HighlightLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_guide_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GuideBinding bind(@NonNull View rootView) {
        HighlightLayout highlightView = (HighlightLayout) rootView;
        return new GuideBinding(highlightView, rootView.findViewById(R.id.iv_bottom_arrow),
                rootView.findViewById(R.id.iv_top_arrow), rootView.findViewById(R.id.tv_next),
                rootView.findViewById(R.id.indicator_view), rootView.findViewById(R.id.ll_guide_card),
                highlightView, rootView.findViewById(R.id.iv_guide_icon),
                rootView.findViewById(R.id.tv_guide_content), rootView.findViewById(R.id.tv_guide_title));
    }
}
