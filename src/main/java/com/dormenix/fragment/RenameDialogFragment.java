/*
 * Bottom-anchored dialog for editing a name and an extra text, validating both as the user types
 * and again on confirm, then reporting changes through a callback. newInstance stores the starting
 * values in the arguments; onViewCreated loads them into the inputs, wires the listeners and opens
 * the keyboard. validateName and validateExtra both run checkInput and repaint their field's
 * background and error line from its result. The binding exists only between onCreateView and
 * onDestroyView, and the callback is called only if setCallBack was set before confirm.
 */
package com.dormenix.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.dormenix.R;
import com.dormenix.exceptions.AuthException;
import com.dormenix.databinding.RenameDialogBinding;
import com.dormenix.helpers.SettingsDecoder;
import com.dormenix.utilities.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RenameDialogFragment extends DialogFragment {

    /**
     * Called only when at least one value differs from its starting value.
     */
    public interface CallBack {
        void onRename(String newName, String newExtra);
    }

    /**
     * Argument keys are decoded once at class load; newInstance and onViewCreated must use these
     * same constants for the stored values to be found.
     */
    private static final String INITIAL_NAME_KEY = SettingsDecoder.decode("");
    private static final String INITIAL_EXTRA_KEY = AuthException.decode("");

    private RenameDialogBinding binding;
    private String initialName;
    private String initialExtra;
    private CallBack callBack;

    /**
     * Starting values go into the arguments Bundle rather than fields, so they survive the system
     * recreating the fragment.
     */
    public static RenameDialogFragment newInstance(String initialName, String initialExtra) {
        Bundle args = new Bundle();
        args.putString(INITIAL_NAME_KEY, initialName);
        args.putString(INITIAL_EXTRA_KEY, initialExtra);
        RenameDialogFragment fragment = new RenameDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns this so it can be chained straight after newInstance.
     */
    public RenameDialogFragment setCallBack(CallBack callBack){
        this.callBack = callBack;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RenameDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments initialName and initialExtra stay null, so on confirm the equals
        // checks fail and any entry counts as a change.
        if (getArguments() != null) {
            initialName = getArguments().getString(INITIAL_NAME_KEY, "");
            initialExtra = getArguments().getString(INITIAL_EXTRA_KEY, "");
            binding.nameInput.setText(initialName);
            binding.extraInput.setText(initialExtra);
        }

        // No listeners are attached without a host activity, because the validators and drawable
        // lookups need one.
        if (getActivity() == null) return;

        binding.cancelButton.setOnClickListener(v -> dismissAllowingStateLoss());

        binding.confirmButton.setOnClickListener(v -> {
            String name = binding.nameInput.getText().toString();
            String extra = binding.extraInput.getText().toString();

            // The non-short-circuit | runs both validators, so each field shows its own error at
            // once; with || an invalid name would hide the extra field's error.
            if (!validateName(name) | !validateExtra(extra)) return;

            // Comparison uses the raw text while checkInput trims, so "a " against an initial "a"
            // counts as a change; identical values just close the dialog.
            if (callBack != null && (!name.equals(initialName) || !extra.equals(initialExtra))) {
                callBack.onRename(name, extra);
            }
            dismissAllowingStateLoss();
        });

        binding.nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                validateName(s.toString());
            }
        });

        binding.extraInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                validateExtra(s.toString());
            }
        });

        // setText("") fires the name watcher first, which validates the empty name, and only then
        // is the normal background applied here.
        binding.clearNameButton.setOnClickListener(v -> {
            binding.nameInput.setText("");
            binding.nameInput.setSelection(0);
            binding.nameInputLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_rename_editor_normal));
        });

        // Clearing the extra field always passes validation, since it has no blank check.
        binding.clearExtraButton.setOnClickListener(v -> {
            binding.extraInput.setText("");
            binding.extraInput.setSelection(0);
            binding.extraInputLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_rename_editor_normal));
        });

        // Puts the cursor after the prefilled name so typing appends to it.
        int textLength = binding.nameInput.getText().length();
        binding.nameInput.setSelection(textLength);

        binding.nameInput.requestFocus();
        // The system service name is decoded at call time; the keyboard request follows
        // requestFocus so it targets the name input.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(SettingsDecoder.decode(""));
        imm.showSoftInput(binding.nameInput, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Valid names are non-blank and contain nothing the invalid-character pattern finds; the
     * result also sets the error background and hint or restores the normal look. Detached, it
     * returns false without touching the views.
     */
    private boolean validateName(String name) {
        if (getActivity() == null) return false;
        Pair<Boolean, String> result = checkInput(name,
                false, true, true);
        boolean hasError = result.first;
        String hintText = result.second;

        if (hasError) {
            binding.nameInputLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_rename_editor_error));
            binding.nameErrorText.setText(hintText);
            binding.nameErrorText.setVisibility(View.VISIBLE);
            return false;
        } else {
            binding.nameInputLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_rename_editor_normal));
            binding.nameErrorText.setVisibility(View.INVISIBLE);
            return true;
        }
    }

    /**
     * All checkInput flags are false here, so while attached the extra text always counts as valid
     * and its error line is hidden.
     */
    private boolean validateExtra(String extra) {
        if (getActivity() == null) return false;
        Pair<Boolean, String> result = checkInput(extra,
                false, false, false);
        boolean hasError = result.first;
        String hintText = result.second;

        if (hasError) {
            binding.extraInputLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_rename_editor_error));
            binding.extraErrorText.setText(hintText);
            binding.extraErrorText.setVisibility(View.VISIBLE);
            return false;
        } else {
            binding.extraInputLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_rename_editor_normal));
            binding.extraErrorText.setVisibility(View.INVISIBLE);
            return true;
        }
    }

    /**
     * Returns (hasError, hint), checking blank, then length over 255, then invalid characters, and
     * the first failing check supplies the hint. Trimming comes first, so "   " becomes "" and
     * counts as blank.
     */
    private Pair<Boolean, String> checkInput(String s, boolean isExchangeFileNameRecord,
                                        boolean checkBlank, boolean checkInvalidCharacters) {
        s = s.trim();

        if (checkBlank && StringUtils.isEmpty(s)) {
            return new Pair<>(true, getString(R.string.rename_empty_hint));
        }

        if (isExchangeFileNameRecord && s.length() > 255) {
            return new Pair<>(true, getString(R.string.rename_too_long_hint));
        }

        if (checkInvalidCharacters) {
            // The pattern is compiled on every call, and find() flags a match anywhere in the
            // trimmed text, not only a whole-string match.
            Pattern pattern = Pattern.compile(AuthException.decode(""));
            Matcher matcher = pattern.matcher(s);
            if (matcher.find()) {
                return new Pair<>(true, getString(R.string.rename_include_invalid_char_hint));
            }
        }

        return new Pair<>(false, null);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Window settings are applied on every start: full width, content height, no padding,
        // bottom gravity and a bottom-up animation.
        Dialog dialog = getDialog();
        if (dialog == null) return;

        Window window = dialog.getWindow();
        if (window == null) return;

        window.setWindowAnimations(R.style.BottomToTopAnim);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A null background removes the default dialog frame, so only the layout's own background
        // shows.
        window.setBackgroundDrawable(null);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the view hierarchy; the listeners all go through binding,
        // so they must not run after this point.
        binding = null;
    }

}
