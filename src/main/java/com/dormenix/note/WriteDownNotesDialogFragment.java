package com.dormenix.note;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.dormenix.R;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.utilities.StringHelper;

/**
 * 为已有高亮写下想法：保存为该高亮的一条新笔记
 */
public class WriteDownNotesDialogFragment extends Hilt_WriteDownNotesDialogFragment {
    private static final String KEY_READING_DATA = "reading_data";
    private static final String KEY_HIGHLIGHT_ID = "highlight_id";
    private static final String KEY_TEXT = "text";

    public WriteDownNotesDialogFragment() {
        super(R.layout.fragment_write_down_note_dialog);
    }

    public static WriteDownNotesDialogFragment newInstance(ReadingData readingData, String highlightId, String text) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_READING_DATA, readingData);
        args.putString(KEY_HIGHLIGHT_ID, highlightId);
        args.putString(KEY_TEXT, text);
        WriteDownNotesDialogFragment fragment = new WriteDownNotesDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ReadingData readingData = requireArguments().getParcelable(KEY_READING_DATA);
        String highlightId = requireArguments().getString(KEY_HIGHLIGHT_ID);
        String text = requireArguments().getString(KEY_TEXT);
        TextView referenceText = view.findViewById(R.id.tv_reference_content);
        referenceText.setText(getString(R.string.reference_content, text));
        EditText noteEditText = view.findViewById(R.id.et_note);

        NoteViewModel viewModel = new ViewModelProvider(this).get(NoteViewModel.class);
        viewModel.getState().observe(getViewLifecycleOwner(), state -> {
            if (state.action != null && state.success) dismissAllowingStateLoss();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.tv_done).setOnClickListener(v -> {
            String note = noteEditText.getText().toString();
            if (!StringHelper.isNullOrEmptyLength(note)) {
                viewModel.createNote(readingData, highlightId, text, note, true);
            }
        });
    }
}
