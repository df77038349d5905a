/*
 * Lists the notes of one reading item and lets the user open, edit or delete them. setupView reads
 * the ReadingData from the arguments, binds the notes list to a NoteListAdapter and observes the
 * activity-scoped NoteViewModel. A state from the view model either carries a full list, which is
 * filtered by filterType and replaces the contents, or reports an action result that removes or
 * replaces a single row. Edits open a NotesDialogFragment with a NoteActionCallback, and deletions
 * go through a confirmation dialog that calls deleteNote on the view model. setFilterType uses the
 * view model, so setupView must have run first.
 */
package com.dormenix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormenix.R;
import com.dormenix.database.note.NoteData;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.model.api.CategoryRequestBody;
import com.dormenix.model.api.SyncStateResponse;
import com.dormenix.note.NoteListAdapter;
import com.dormenix.note.NoteViewModel;
import com.dormenix.note.NotesDialogFragment;
import com.dormenix.utilities.EventTracker;
import com.dormenix.utilities.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class NotesListFragment extends Hilt_NotesListFragment {
    private static final String filterTypeNotes = CategoryRequestBody.decodeText("");
    private static final String notesDialogTag = SyncStateResponse.decodeText("");
    private static final String filterTypeHighlights = CategoryRequestBody.decodeText("");

    private RecyclerView recyclerView;
    private NoteListAdapter adapter;
    /**
     * The backing list handed to the adapter. Removals and replacements are made here first and
     * then reported to the adapter by index.
     */
    private final List<NoteData> notes = new ArrayList<>();
    ReadingData readingData;
    /**
     * A full list is filtered only when this value equals one of the two filter constants. Any
     * other value keeps every note.
     */
    private String filterType = SyncStateResponse.decodeText("");
    NoteViewModel viewModel;

    public static NotesListFragment newInstance(ReadingData readingData) {
        NotesListFragment fragment = new NotesListFragment();
        Bundle args = new Bundle();
        args.putParcelable(SyncStateResponse.decodeText(""), readingData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notes_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view);
    }

    protected void setupView(View view) {
        if (getArguments() != null) {
            readingData = getArguments().getParcelable(SyncStateResponse.decodeText(""));
        }
        // Without ReadingData, the list, the adapter and the view model stay unset and no notes
        // are loaded.
        if (readingData == null) return;

        recyclerView = view.findViewById(R.id.rv_thoughts);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));

        adapter = new NoteListAdapter(notes);
        recyclerView.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.ibt_delete);
        adapter.addChildClickViewIds(R.id.ibt_edit);
        // Child clicks are dispatched on the view ids registered above. Delete asks for
        // confirmation and passes the row's position, and edit opens the note dialog with the
        // note's text, highlight id and highlight lines.
        adapter.setOnItemChildClickListener((adapt, view1, position) -> {
            NoteData dto = (NoteData) adapter.getData().get(position);
            if (view1.getId() == R.id.ibt_delete) {
                confirmDeleteNote(readingData, dto, position);
            } else if (view1.getId() == R.id.ibt_edit) {
                showEditNoteDialog(dto.text, dto.highlightId, dto.getHighlightLinesJsonString());
            }
        });

        adapter.setOnItemClickListener((adapt, view12, position) -> {
            EventTracker.getInstance().onNoteClicked();
            NoteData dto = (NoteData) adapter.getData().get(position);
            // A tapped row is forwarded only when this fragment is hosted inside a
            // CatalogueDialogFragment. Anywhere else the click is tracked but has no other effect.
            if (getParentFragment() instanceof CatalogueDialogFragment) {
                ((CatalogueDialogFragment) getParentFragment()).onNoteSelected(dto);
            }
        });

        // Because the view model is scoped to the activity, it outlives this fragment's view. The
        // observer is tied to the view lifecycle, so it is removed when the view is destroyed.
        viewModel = new ViewModelProvider(requireActivity()).get(NoteViewModel.class);
        viewModel.getState().observe(getViewLifecycleOwner(), state -> {
            // A state with an action reports the outcome of one operation. A state without an
            // action but with notes is a fresh load.
            if (state.action != null) {
                if ((SyncStateResponse.decodeText("")).equals(state.action)) {
                    if (state.success) {
                        // The row is removed at the position that was passed to deleteNote, and
                        // that slot is then reported to the adapter. If the list is empty
                        // afterwards, the empty layout is shown.
                        notes.remove(state.position);
                        adapter.notifyItemRemoved(state.position);
                        showDeleteSuccess();
                        if (notes.isEmpty()) showEmptyView();
                    } else {
                        showDeleteFailed();
                    }
                }
                // The row to replace is found by highlightId, not by state.position, which only
                // has to lie within the list. For example, if the matching note sits at index 3,
                // it is replaced there and only index 3 is rebound.
                if ((CategoryRequestBody.decodeText("")).equals(state.action) && state.success &&
                        state.note != null && state.position >= 0 && state.position < notes.size()) {
                    int index = -1;
                    for (int i = 0; i < notes.size(); i++) {
                        if (state.note.highlightId.equals(notes.get(i).highlightId)) {
                            index = i;
                            break;
                        }
                    }
                    if (index > -1) {
                        notes.set(index, state.note);
                        adapter.notifyItemChanged(index);
                    }
                }
            } else if (state.notes != null) {
                // A full load clears the list, keeps the notes whose type matches the active
                // filter, and hands the result to the adapter.
                notes.clear();
                List<NoteData> newList = state.notes;
                if ((SyncStateResponse.decodeText("")).equals(filterType)) {
                    newList = newList.stream()
                            .filter(note -> Objects.equals(note.type, SyncStateResponse.decodeText("")))
                            .collect(Collectors.toList());
                } else if ((CategoryRequestBody.decodeText("")).equals(filterType)) {
                    newList = newList.stream()
                            .filter(note -> Objects.equals(note.type, CategoryRequestBody.decodeText("")))
                            .collect(Collectors.toList());
                }
                notes.addAll(newList);
                adapter.setList(notes);
                if (notes.isEmpty()) showEmptyView();
            }
        });

        viewModel.loadNotes(readingData);
    }

    public void setFilterType(String filterType) {
        // The notes are reloaded only when the filter actually changes. The filtering itself
        // happens in the observer when the loaded list arrives.
        if (!this.filterType.equals(filterType)) {
            this.filterType = filterType;
            viewModel.loadNotes(readingData);
        }
    }

    private void showEditNoteDialog(String currentText, String highlightId, String highlightLinesJson) {
        // A visible NotesDialogFragment found by this tag is dismissed before a new one is shown.
        NotesDialogFragment existingDialog = (NotesDialogFragment) getChildFragmentManager()
                .findFragmentByTag(SyncStateResponse.decodeText(""));
        if (existingDialog != null && existingDialog.isVisible()) {
            existingDialog.dismissAllowingStateLoss();
        }

        NotesDialogFragment dialog = NotesDialogFragment.newInstance(readingData, currentText, highlightId);
        dialog.setListener(new NoteActionCallback(this, highlightId, highlightLinesJson, currentText));
        dialog.show(getChildFragmentManager(), CategoryRequestBody.decodeText(""));
    }

    private void confirmDeleteNote(ReadingData dto, NoteData noteDto, int position) {
        AlertDialogFragment alert = AlertDialogFragment.createFull(
                getString(R.string.delete_note_confirm_dialog_title),
                getString(R.string.delete_note_confirm_dialog_content),
                true, true,
                getString(R.string.delete),
                getString(R.string.cancel),
                R.color.error_color, -1);

        // The field is read when the user confirms, not when the dialog is built, and nothing
        // happens if no view model is set. The result arrives later through the state observer.
        alert.setOnConfirmListener(() -> {
            NoteViewModel vm = this.viewModel;
            if (vm == null) return;
            vm.deleteNote(dto, noteDto, position);
        });
        alert.show(getChildFragmentManager(), CategoryRequestBody.decodeText(""));
    }

    private void showDeleteSuccess() {
        ToastUtils.showToastOnUiThread(R.string.deleted_successfully);
    }

    private void showDeleteFailed() {
        ToastUtils.showToastOnUiThread(R.string.delete_note_failed);
    }

    /**
     * Sets the layout that the adapter shows when the list has no rows.
     */
    private void showEmptyView() {
        adapter.setEmptyView(R.layout.partial_thoughts_empty);
    }
}
