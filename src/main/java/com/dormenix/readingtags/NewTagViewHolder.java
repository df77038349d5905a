/*
 * Row holder for an editable NewTagNode. When the user presses Done it cancels the new child if
 * the text is empty, or builds the node's name and reports it, both through weakly held
 * TreeCallbacks. Losing focus hides the soft keyboard, and rows are indented by level.
 */
package com.dormenix.readingtags;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormenix.App;
import com.dormenix.common.WebViewJavascriptInterface;
import com.dormenix.layout.EditTagRowBinding;
import com.dormenix.utilities.CategoryNameComparator;
import com.dormenix.utilities.StringHelper;
import com.dormenix.utilities.ToastUtils;

import java.lang.ref.WeakReference;

public class NewTagViewHolder extends RecyclerView.ViewHolder {
    private final EditTagRowBinding binding;
    private final WeakReference<TreeCallbacks> listenerRef;
    private int indentPx = 0;

    private NewTagViewHolder(@NonNull EditTagRowBinding binding, TreeCallbacks listener) {
        super(binding.getRoot());
        this.binding = binding;
        listenerRef = new WeakReference<>(listener);
    }

    public static NewTagViewHolder create(ViewGroup viewParent, TreeCallbacks listener) {
        LayoutInflater inflater = LayoutInflater.from(viewParent.getContext());
        EditTagRowBinding binding = EditTagRowBinding.inflate
                (inflater, viewParent, false);
        return new NewTagViewHolder(binding, listener);
    }

    public void bind(NewTagNode node) {
        // Holders are recycled, so text left from an earlier new row is cleared first.
        binding.nameEdit.getText().clear();
        binding.nameEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        binding.nameEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Clearing focus fires the focus listener below, which hides the keyboard.
                v.clearFocus();
                CharSequence subject = binding.nameEdit.getText();
                String subjectText = subject.toString();
                TreeCallbacks callbacks = (listenerRef != null) ? listenerRef.get() : null;
                if (StringHelper.isNullOrEmpty(subjectText)) {
                    if (callbacks != null)
                        callbacks.cancelNewChild(node);
                } else {
                    // The name is the parent's name, then the typed text after a decoded regex
                    // replacement, then a decoded suffix.
                    node.name = node.getParentNode().getName() +
                            subjectText.replaceAll(WebViewJavascriptInterface.decode(""),
                                    CategoryNameComparator.decode("")) +
                            WebViewJavascriptInterface.decode("");
                    if (callbacks != null)
                        callbacks.onNewChildNamed(node);
                }
                // Done is always consumed; other actions return false so default handling runs.
                return true;
            }
            return false;
        });
        binding.nameEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus)
                hideKeyboard(v);
        });
        applyIndent(binding.contentLayout, node.level);
    }

    /**
     * Start margin is level times an indent step cached from ToastUtils.dpToPx(24), with levels
     * capped at 5, so at most 5 steps.
     */
    private void applyIndent(View edit, int level) {
        if (indentPx == 0) {
            indentPx = ToastUtils.dpToPx(24);
        }
        if (level > 5) level = 5;
        ViewGroup.MarginLayoutParams lp =
                (ViewGroup.MarginLayoutParams) edit.getLayoutParams();
        lp.setMarginStart(indentPx * level);
        edit.setLayoutParams(lp);
    }

    /**
     * The service name is decoded at call time, and a null manager is skipped.
     */
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) App.getAppContext()
                .getSystemService(CategoryNameComparator.decode(""));
        if (imm != null)
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
