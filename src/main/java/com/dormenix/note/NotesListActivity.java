package com.dormenix.note;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormenix.R;
import com.dormenix.database.note.NoteData;
import com.dormenix.database.readinglist.ReadingData;

import java.util.ArrayList;

/**
 * 文档的笔记列表页，点击笔记打开笔记编辑对话框
 */
public class NotesListActivity extends Hilt_NotesListActivity {
    public static final String EXTRA_READING_DATA = "reading_data";

    NoteViewModel viewModel;
    ReadingData readingData;
    private NoteListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_list);
        readingData = getIntent().getParcelableExtra(EXTRA_READING_DATA);
        if (readingData == null) {
            finish();
            return;
        }
        findViewById(R.id.ibt_back).setOnClickListener(v -> finish());

        RecyclerView recyclerView = findViewById(R.id.rv_thoughts);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NoteListAdapter(new ArrayList<>());
        adapter.setOnItemClickListener((adapt, view, position) -> showNoteDialog(adapter.getItem(position)));
        recyclerView.setAdapter(adapter);

        viewModel = new ViewModelProvider(this).get(NoteViewModel.class);
        viewModel.getState().observe(this, state -> {
            if (state.notes != null) {
                adapter.setList(state.notes);
                if (state.notes.isEmpty()) adapter.setEmptyView(R.layout.partial_thoughts_empty);
            } else if (state.action != null && state.success) {
                viewModel.loadNotes(readingData);
            }
        });
        viewModel.loadNotes(readingData);
    }

    private void showNoteDialog(NoteData note) {
        NotesDialogFragment.newInstance(readingData, note.text, note.highlightId)
                .setListener(new NoteEventHandler(this, note.highlightId, note.getHighlightLinesJsonString(), note.text))
                .show(getSupportFragmentManager(), NotesDialogFragment.class.getSimpleName());
    }
}
