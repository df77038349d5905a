package com.dormenix.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormenix.R;
import com.dormenix.widget.ColorPaletteView;
import com.dormenix.widget.CustomEditText;

public final class NotesDialogBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final ImageButton deleteButton;

    @NonNull
    public final TextView referenceText;

    @NonNull
    public final ColorPaletteView colorPalette1;

    @NonNull
    public final ColorPaletteView colorPalette2;

    @NonNull
    public final ColorPaletteView colorPalette3;

    @NonNull
    public final ColorPaletteView colorPalette4;

    @NonNull
    public final ColorPaletteView colorPalette5;

    @NonNull
    public final LinearLayout inputView;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final CustomEditText noteEditText;

    @NonNull
    public final TextView charCountText;

    private NotesDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton,
            @NonNull ImageButton deleteButton, @NonNull TextView referenceText,
            @NonNull ColorPaletteView colorPalette1, @NonNull ColorPaletteView colorPalette2,
            @NonNull ColorPaletteView colorPalette3, @NonNull ColorPaletteView colorPalette4,
            @NonNull ColorPaletteView colorPalette5, @NonNull LinearLayout inputView,
            @NonNull ScrollView scrollView, @NonNull CustomEditText noteEditText,
            @NonNull TextView charCountText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.deleteButton = deleteButton;
        this.referenceText = referenceText;
        this.colorPalette1 = colorPalette1;
        this.colorPalette2 = colorPalette2;
        this.colorPalette3 = colorPalette3;
        this.colorPalette4 = colorPalette4;
        this.colorPalette5 = colorPalette5;
        this.inputView = inputView;
        this.scrollView = scrollView;
        this.noteEditText = noteEditText;
        this.charCountText = charCountText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotesDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotesDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_notes_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotesDialogBinding bind(@NonNull View rootView) {
        return new NotesDialogBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.ibt_close),
                rootView.findViewById(R.id.ibt_delete),
                rootView.findViewById(R.id.tv_reference_content),
                rootView.findViewById(R.id.note_color_style_yellow),
                rootView.findViewById(R.id.note_color_style_green),
                rootView.findViewById(R.id.note_color_style_blue),
                rootView.findViewById(R.id.note_color_style_purple),
                rootView.findViewById(R.id.note_color_style_red),
                rootView.findViewById(R.id.input_container),
                rootView.findViewById(R.id.sv_editor_container),
                rootView.findViewById(R.id.et_note),
                rootView.findViewById(R.id.tv_character_count));
    }
}
