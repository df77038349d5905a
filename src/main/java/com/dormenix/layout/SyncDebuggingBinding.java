package com.dormenix.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dormenix.R;

public final class SyncDebuggingBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView refreshButton;

    @NonNull
    public final Button downloadButton;

    @NonNull
    public final RecyclerView readingEventsList;

    @NonNull
    public final RecyclerView syncEventsList;

    private SyncDebuggingBinding(@NonNull LinearLayout rootView, @NonNull ImageView refreshButton, @NonNull Button downloadButton, @NonNull RecyclerView readingEventsList, @NonNull RecyclerView syncEventsList) {
        this.rootView = rootView;
        this.refreshButton = refreshButton;
        this.downloadButton = downloadButton;
        this.readingEventsList = readingEventsList;
        this.syncEventsList = syncEventsList;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SyncDebuggingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SyncDebuggingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_sync_debugging, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SyncDebuggingBinding bind(@NonNull View rootView) {
        return new SyncDebuggingBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.btn_start_sync),
                rootView.findViewById(R.id.btn_send_log),
                rootView.findViewById(R.id.rv_local_events),
                rootView.findViewById(R.id.rv_remote_events));
    }
}
