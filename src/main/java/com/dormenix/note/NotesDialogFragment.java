/*
 * Bottom-sheet dialog for writing, editing or removing a note on a source passage, with a
 * five-swatch colour picker. newInstance stores the quoted text, source id and reading data as
 * arguments, and onCreateDialog inflates the layout and subscribes to NoteViewModel state.
 * onResume asks the view model for the notes already stored under the source id, and the observer
 * fills the editor and shows the delete button. Typing saves nothing: onDismiss compares the final
 * text and colour with what was loaded and reports a new note, an edit, a colour change or a
 * removal to NoteEventListener, unless a confirmed delete has turned saving off.
 */
package com.dormenix.note;

import android.animation.ArgbEvaluator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dormenix.R;
import com.dormenix.database.note.MarkStyle;
import com.dormenix.database.note.NoteData;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.fragment.AlertDialogFragment;
import com.dormenix.layout.NotesDialogBinding;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.utilities.NativeBootstrap;
import com.dormenix.utilities.StringHelper;
import com.dormenix.utilities.ToastUtils;
import com.dormenix.widget.ColorPaletteView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import strings.KeyStrings;

public class NotesDialogFragment extends Hilt_NotesDialogFragment {

    private static final String KEY_READING_DATA = NativeBootstrap.unscrambleString("");
    private static final String KEY_NOTE_TYPE = KeyStrings.decodeString("");
    private static final String KEY_SOURCE_TEXT = NativeBootstrap.unscrambleString("");
    private static final String KEY_COLOR_MODE = KeyStrings.decodeString("");
    /**
     * Cap shown by the counter, which displays min(length, 4096) over 4096; a 5000-character text
     * shows 4096 of 4096.
     */
    static final int MAX_TEXT_LENGTH = 4096;

    /**
     * Every note loaded for the source id; the first one becomes `note`, and all of them are
     * joined into the editor text.
     */
    private final List<NoteData> notes = new ArrayList<>();

    private BottomSheetBehavior<FrameLayout> bottomSheetBehavior;
    private NoteViewModel viewModel;
    private NoteEventListener listener;
    /**
     * Colour stored on the loaded note, set only once by applyMarkColor; pendingColor is the
     * swatch the user last tapped, and onDismiss reports a colour only when pendingColor is
     * non-empty and differs from selectedColor.
     */
    private String selectedColor;
    private String pendingColor;
    /**
     * Cleared after a successful delete so that onDismiss does not save or report the note again.
     */
    private boolean saveOnDismiss = true;
    /**
     * originalText is the joined text as loaded and serves as the baseline for change detection;
     * sourceId comes from the arguments.
     */
    private String originalText, sourceId;
    private NoteData note;
    private ReadingData readingData;
    private FrameLayout bottomSheet;

    /**
     * Parallel to colorViews by index: swatch i gets tag i, and highlightColor matches colours
     * against these tags.
     */
    private final String[] colorTags = {NativeBootstrap.unscrambleString(""), KeyStrings.decodeString(""), NativeBootstrap.unscrambleString(""), KeyStrings.decodeString(""), NativeBootstrap.unscrambleString("")};
    private ColorPaletteView[] colorViews;

    NotesDialogBinding binding;

    /**
     * Values go into the fragment arguments so they survive recreation; bindViewModel reads all
     * three back.
     */
    public static NotesDialogFragment newInstance(
            ReadingData readingData,
            String notesContent, String id) {
        Bundle args = new Bundle();
        args.putParcelable(NativeBootstrap.unscrambleString(""), readingData);
        args.putString(KeyStrings.decodeString(""), notesContent);
        args.putString(NativeBootstrap.unscrambleString(""), id);
        NotesDialogFragment fragment = new NotesDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns this for chaining; the listener is a plain field and not an argument, so every use
     * checks it for null.
     */
    public NotesDialogFragment setListener(NoteEventListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.NotesBottomSheetDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The layout is inflated here and set straight on the dialog rather than in onCreateView,
        // so binding exists before bindViewModel uses it.
        binding = NotesDialogBinding.inflate(getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        bindViewModel();
        return dialog;
    }

    private void bindViewModel() {
        String notesText = "";
        if (getArguments() != null) {
            notesText = getArguments().getString(KeyStrings.decodeString(""));
            sourceId = getArguments().getString(NativeBootstrap.unscrambleString(""));
            readingData = getArguments().getParcelable(KeyStrings.decodeString(""));
        }
        viewModel = new ViewModelProvider(this).get(NoteViewModel.class);
        // Action results and list results share one stream; an action result returns early, so the
        // list branch and the keyboard request are skipped.
        viewModel.getState().observe(this, resultVo -> {
            if (null != resultVo.action) {
                // On a successful delete, saving is turned off before dismissing so onDismiss does
                // not recreate the note, and the listener gets a type chosen by whether any text
                // was loaded.
                if (KeyStrings.decodeString("").equals(resultVo.action)) {
                    if (resultVo.success) {
                        showDeleteSuccess();
                        saveOnDismiss = false;
                        dismissAllowingStateLoss();
                        if (null != listener) listener.onNoteDismissed(sourceId, TextUtils.isEmpty(originalText) ? NativeBootstrap.unscrambleString("") : KeyStrings.decodeString(""));
                    } else {
                        showDeleteFailure();
                    }
                }
                return;
            }
            // 处理批注列表数据
            if (null != resultVo.noteList && !resultVo.noteList.isEmpty()) {
                notes.clear();
                notes.addAll(resultVo.noteList);
                // Only the first note is edited, deleted and coloured, even when several are
                // loaded.
                this.note = resultVo.noteList.get(0);
                updateTextFromNotes();
                binding.deleteButton.setVisibility(View.VISIBLE);
            }
            // Runs for empty lists too, so the editor gets focus even when the source has no
            // notes.
            requestFocusAndShowKeyboard(binding.noteEditText);
        });
        if (!StringHelper.isNullOrEmptyLength(notesText)) {
            binding.referenceText.setText(getString(R.string.reference_content, notesText));
        }
        binding.closeButton.setOnClickListener(v -> dismissAllowingStateLoss());
        binding.deleteButton.setOnClickListener(v -> {
            if (null != note) confirmDeleteNote(readingData, note);
        });

        // After a 200 ms delay for layout, scrolls just enough to keep the cursor line plus a 48
        // dp gap in view. Example: scroll top 100, line bottom 900, gap 144 px, giving absoluteY
        // 1244; with scrollY 0 and bottom 1000 the view scrolls down 244. A negative distance
        // means the line is already visible and nothing scrolls.
        binding.noteEditText.setSelectionListener(() -> {
            binding.scrollView.postDelayed(() -> {
                // The dialog can close during the delay, so the work stops once it or its window
                // is gone.
                if (getDialog() == null || getDialog().getWindow() == null) {
                    return;
                }
                int cursorPosition = binding.noteEditText.getSelectionStart();
                Layout layout = binding.noteEditText.getLayout();
                int line = layout.getLineForOffset(cursorPosition);
                int cursorY = layout.getLineBottom(line);
                int scrollY = binding.scrollView.getScrollY();
                int dialogBottom = binding.scrollView.getBottom();
                int gap = AndroidUtils.dpToPx(48.0);
                int absoluteY = binding.scrollView.getTop() + cursorY + gap;
                int scrollDistance = absoluteY - scrollY - dialogBottom;
                if (scrollDistance >= 0) {
                    binding.scrollView.scrollBy(0, scrollDistance);
                }
            }, 200);
        });

        binding.noteEditText.addTextChangedListener(new DialogTextWatcher(this));
        setupColorPalette();
    }

    /**
     * The separator is added after every note, the last one included, but only when there are two
     * or more: notes "a" and "b" give a, separator, b, separator, while a single note gets none.
     */
    private void updateTextFromNotes() {
        StringBuilder combinedContent = new StringBuilder();
        for (NoteData noteItem : notes) {
            combinedContent.append(noteItem.noteContent);
            if (notes.size() > 1) {
                combinedContent.append(KeyStrings.decodeString(""));
            }
        }
        originalText = combinedContent.toString();
        binding.noteEditText.setText(originalText);
        binding.charCountText.setText(String.format(NativeBootstrap.unscrambleString(""), Math.min(originalText.length(), MAX_TEXT_LENGTH), MAX_TEXT_LENGTH));
        // Applied after the text, once `note` is set, so the stored colour can be read.
        applyMarkColor();
    }

    /**
     * Runs only while selectedColor is empty, so a later reload does not overwrite the baseline
     * used to detect colour changes.
     */
    private void applyMarkColor() {
        if (null != note
                && null != note.markStyle
                && TextUtils.isEmpty(selectedColor) && !TextUtils.isEmpty(note.markStyle.color)) {
            selectedColor = note.markStyle.color;
            highlightColor(selectedColor);
        }
    }

    /**
     * Called from bindViewModel before any note loads, so the first highlight normally uses the
     * default colour. A tap sets only pendingColor; selectedColor is left unchanged.
     */
    private void setupColorPalette() {
        if (colorViews == null) {
            colorViews = new ColorPaletteView[]{binding.colorPalette1, binding.colorPalette2, binding.colorPalette3, binding.colorPalette4, binding.colorPalette5};
        }
        String color = NativeBootstrap.unscrambleString("");
        if (null != note
                && null != note.markStyle
                && !TextUtils.isEmpty(note.markStyle.color)) {
            color = note.markStyle.color;
        }
        highlightColor(color);
        for (int i = 0; i < colorViews.length; i++) {
            String tag = colorTags[i];
            ColorPaletteView view = colorViews[i];
            view.setTag(tag);
            view.setOnClickListener((v) -> highlightColor(pendingColor = (String) view.getTag()));
        }
    }

    /**
     * The swatch whose tag equals the colour gets one mode and all others the other mode; with a
     * null or unknown colour every swatch gets the second mode.
     */
    private void highlightColor(String color) {
        for (int i = 0; i < colorViews.length; i++) {
            String tag = colorTags[i];
            ColorPaletteView view = colorViews[i];
            if (tag.equals(color)) {
                view.setMode(NativeBootstrap.unscrambleString(""));
            } else {
                view.setMode(KeyStrings.decodeString(""));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Draws the dialog edge to edge behind transparent system bars; status-bar icons
                // are dark unless night mode is on.
                WindowCompat.setDecorFitsSystemWindows(window, false);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setNavigationBarColor(Color.TRANSPARENT);
                WindowInsetsControllerCompat insetsController =
                        WindowCompat.getInsetsController(window, window.getDecorView());
                insetsController.setAppearanceLightStatusBars(!isNightMode());
            }
            View sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (sheet != null) {
                // The sheet is expanded and made full height so it covers the whole screen.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                View parent = (View) sheet.getParent();
                // The parent stops fitting system windows so the insets reach the sheet listener
                // below instead of being consumed as padding.
                if (parent != null) parent.setFitsSystemWindows(false);
                ViewGroup.LayoutParams params = sheet.getLayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                sheet.setLayoutParams(params);
                sheet.setBackgroundColor(Color.TRANSPARENT);
                // A one-element array lets the insets lambda store the latest top inset where the
                // sheet callback can read it.
                final int[] topInset = {0};
                ViewCompat.setOnApplyWindowInsetsListener(sheet, (v, insets) -> {
                    Insets topInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                    topInset[0] = topInsets.top;
                    // The top bar inset pads the sheet, while the listener below pads the content
                    // root with the bottom inset, so content clears both the status bar and the
                    // navigation bar.
                    v.setPadding(v.getPaddingLeft(), topInsets.top, v.getPaddingRight(), v.getPaddingBottom());
                    return insets;
                });
                ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
                    Insets bottomInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                    v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottomInsets.bottom);
                    return insets;
                });
                int colorBackgroundRes = AndroidUtils.resolveThemeColorFromView(sheet, R.attr.baseBackgroundSecond);
                ArgbEvaluator argbEvaluator = new ArgbEvaluator();
                bottomSheetBehavior.addBottomSheetCallback(new NotesSheetCallback(this, colorBackgroundRes, topInset, argbEvaluator));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The notes are loaded only when there is a source id and nothing has been loaded yet; it
        // returns because the observer requests focus once the result arrives.
        if (null != viewModel && !StringHelper.isNullOrEmpty(sourceId) && null == note) {
            viewModel.loadHighlightGroupNotes(readingData, sourceId);
            return;
        }
        requestFocusAndShowKeyboard(binding.noteEditText);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Skipped after a confirmed delete has turned saving off.
        if (!saveOnDismiss) return;

        // The text can be null, which counts as empty in the checks below.
        String text = (null == binding.noteEditText.getText()) ? null : binding.noteEditText.getText().toString();
        // A new note with text is reported with a style only if a swatch was tapped. An existing
        // note left empty is either kept with only a colour change, for the type matched below, or
        // deleted. Otherwise an edit is reported when the text or colour changed.
        if (null == note && StringHelper.isNullOrEmptyLength(originalText)) {
            if (null != listener && !StringHelper.isNullOrEmptyLength(text)) {
                MarkStyle style = !TextUtils.isEmpty(pendingColor) ? new MarkStyle(pendingColor) : null;
                listener.onMarkStyleChosen(text, style);
            }
        } else if (null != note && StringHelper.isNullOrEmptyLength(text)) {
            // For this note type, clearing the text only reports a changed colour and never
            // deletes the note.
            if (KeyStrings.decodeString("").equals(note.type)) {
                if (!TextUtils.isEmpty(pendingColor) && !pendingColor.equals(selectedColor)) {
                    if (null != listener) listener.onHighlightNote(note, pendingColor);
                }
                return;
            }
            viewModel.deleteNote(readingData, note, -1);
            if (null != listener) listener.onNoteDismissed(sourceId, note.type);
        } else if (null != note) {
            // Objects.equals compares correctly even when the text is null.
            boolean isEq = Objects.equals(text, originalText);
            boolean needUpdate = !isEq;
            if (!TextUtils.isEmpty(pendingColor) && !pendingColor.equals(selectedColor)) {
                // The new style is written into the note before the listener receives it, so the
                // listener sees the updated colour.
                note.markStyle = new MarkStyle(pendingColor);
                needUpdate = true;
            }
            if (needUpdate && null != listener) listener.onNoteEdited(note, text);
        }
    }

    /**
     * Only confirming deletes the note; the result comes back through the observer, which shows
     * the toast and dismisses the dialog.
     */
    private void confirmDeleteNote(ReadingData readingData, NoteData note) {
        AlertDialogFragment.createFull(
                getString(R.string.delete_note_confirm_dialog_title),
                getString(R.string.delete_note_confirm_dialog_content),
                true, true,
                getString(R.string.delete),
                getString(R.string.cancel),
                R.color.error_color,
                -1).setOnConfirmListener(() -> {
            if (null == viewModel) return;
            viewModel.deleteNote(readingData, note, -1);
        }).show(getParentFragmentManager(), KeyStrings.decodeString(""));
    }

    /**
     * The 200 ms delay lets the view attach first, and the keyboard is shown only if focus is
     * actually granted.
     */
    private void requestFocusAndShowKeyboard(View view) {
        view.postDelayed(() -> {
            if (view.requestFocus()) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(NativeBootstrap.unscrambleString(""));
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 200);
    }

    /**
     * The view first stops being focusable, then is made focusable in touch mode again, so it
     * gives up focus but can take it back on the next tap; the keyboard is hidden using the view's
     * window token.
     */
    final void hideKeyboardFor(View view) {
        view.postDelayed(() -> {
            view.setFocusable(false);
            view.setFocusableInTouchMode(true);
            FragmentActivity activity = getActivity();
            if (activity == null) return;
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(NativeBootstrap.unscrambleString(""));
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }, 100);
    }

    private void showDeleteSuccess() {
        ToastUtils.showToastOnUiThread(R.string.deleted_successfully);
    }

    private void showDeleteFailure() {
        ToastUtils.showToastOnUiThread(R.string.delete_note_failed);
    }

    /**
     * Applies the same status-bar icon rule as onStart, and does nothing if the dialog or its
     * window is gone.
     */
    final void updateStatusBarAppearance() {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            WindowInsetsControllerCompat insetsController =
                    WindowCompat.getInsetsController(window, window.getDecorView());
            insetsController.setAppearanceLightStatusBars(!isNightMode());
        }
    }

    public boolean isNightMode() {
        return AndroidUtils.isDarkMode();
    }
}
