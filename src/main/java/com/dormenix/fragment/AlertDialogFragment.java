/*
 * Builds an alert dialog from a title, a message, optional buttons and optional button colour
 * resources, all kept in the fragment arguments so the dialog can be rebuilt after recreation. The
 * create methods chain from the simplest one down to createFull, each filling defaults:
 * cancelable, cancel on outside touch, no negative text, and colour -1 for unset. onCreateDialog
 * reads the arguments back and adds a button only for non-empty text. When the dialog shows, it
 * turns off all caps on both buttons and sets their colours. Only the positive button notifies the
 * Refreshable listener.
 */
package com.dormenix.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.dormenix.R;
import com.dormenix.common.Checks;
import com.dormenix.database.converters.UserTranslationQuotaConverter;
import com.dormenix.readinglist.source.ReadingRecordRepository;
import com.dormenix.utilities.AndroidUtils;

public class AlertDialogFragment extends DialogFragment {

    private static final String KEY_TITLE = UserTranslationQuotaConverter.decodeString("");
    private static final String KEY_MESSAGE = ReadingRecordRepository.decodeXor("");
    private static final String KEY_CANCELABLE = UserTranslationQuotaConverter.decodeString("");
    private static final String KEY_CANCELED_ON_OUTSIDE = ReadingRecordRepository.decodeXor("");
    private static final String KEY_POSITIVE_TEXT = UserTranslationQuotaConverter.decodeString("");
    private static final String KEY_NEGATIVE_TEXT = ReadingRecordRepository.decodeXor("");
    private static final String KEY_POSITIVE_COLOR = UserTranslationQuotaConverter.decodeString("");
    private static final String KEY_NEGATIVE_COLOR = ReadingRecordRepository.decodeXor("");

    /**
     * Kept only in memory, so after recreation the positive button still dismisses but no longer
     * calls onRefresh.
     */
    private Refreshable listener;

    public AlertDialogFragment setOnConfirmListener(Refreshable listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Passes null positive text, so onCreateDialog adds no positive button.
     */
    public static AlertDialogFragment createSimple(String title, String message) {
        return createWithButton(title, message, null);
    }

    public static AlertDialogFragment createWithButton(String title, String message, String positiveText) {
        return createCancelable(title, message, true, true, positiveText);
    }

    public static AlertDialogFragment createCancelable(String title, String message, boolean cancelable, boolean canceledOnTouchOutside, String positiveText) {
        return createFull(title, message, cancelable, canceledOnTouchOutside, positiveText, null, -1, -1);
    }

    /**
     * Title and message are checked before anything is stored. A colour of -1 leaves that key out
     * of the Bundle, so the default chosen when reading applies.
     */
    public static AlertDialogFragment createFull(String title, String message, boolean cancelable, boolean canceledOnTouchOutside, String positiveText, String negativeText, int positiveColorId, int negativeColorId) {
        Checks.checkNotNull(title);
        Checks.checkNotNull(message);
        Bundle data = new Bundle();
        data.putString(UserTranslationQuotaConverter.decodeString(""), title);
        data.putString(ReadingRecordRepository.decodeXor(""), message);
        data.putBoolean(UserTranslationQuotaConverter.decodeString(""), cancelable);
        data.putBoolean(ReadingRecordRepository.decodeXor(""), canceledOnTouchOutside);
        data.putString(UserTranslationQuotaConverter.decodeString(""), positiveText);
        data.putString(ReadingRecordRepository.decodeXor(""), negativeText);
        if (positiveColorId != -1) {
            data.putInt(UserTranslationQuotaConverter.decodeString(""), positiveColorId);
        }
        if (negativeColorId != -1) {
            data.putInt(ReadingRecordRepository.decodeXor(""), negativeColorId);
        }
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // These defaults hold only when there are no arguments; when arguments exist, a boolean
        // that is absent reads as false.
        String title = null;
        String message = null;
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;
        String positiveText = null;
        String negativeText = null;
        if (getArguments() != null) {
            title = getArguments().getString(UserTranslationQuotaConverter.decodeString(""));
            message = getArguments().getString(ReadingRecordRepository.decodeXor(""));
            cancelable = getArguments().getBoolean(UserTranslationQuotaConverter.decodeString(""));
            canceledOnTouchOutside = getArguments().getBoolean(ReadingRecordRepository.decodeXor(""));
            positiveText = getArguments().getString(UserTranslationQuotaConverter.decodeString(""));
            negativeText = getArguments().getString(ReadingRecordRepository.decodeXor(""));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable);
        // Null or empty text adds no button at all.
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, (dialog, position) -> {
                if (listener != null) {
                    listener.onRefresh();
                }
                dismissAllowingStateLoss();
            });
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, (dialog, position) -> {
                dismissAllowingStateLoss();
            });
        }
        AlertDialog dialog = builder.create();
        // Set on the built dialog, because the builder used here offers no outside-touch setting.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // getButton returns buttons only once the dialog is shown, so styling waits for this
        // listener; turning off all caps keeps the case of the given text.
        dialog.setOnShowListener((d) -> {
            // With no stored colour, the positive button falls back to neutral_color_six; the
            // negative button at -1 takes its colour from a theme attribute, so it follows the
            // current theme.
            int positiveColor = getArguments().getInt(UserTranslationQuotaConverter.decodeString(""), R.color.neutral_color_six);
            int negativeColor = getArguments().getInt(ReadingRecordRepository.decodeXor(""), -1);
            Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            positiveButton.setAllCaps(false);
            negativeButton.setAllCaps(false);
            positiveButton.setTextColor(ContextCompat.getColor(dialog.getContext(), positiveColor));
            if (negativeColor == -1) {
                negativeButton.setTextColor(AndroidUtils.resolveThemeColor(requireActivity(), R.attr.baseTextBodySecond));
            } else {
                negativeButton.setTextColor(ContextCompat.getColor(dialog.getContext(), negativeColor));
            }
        });
        return dialog;
    }

}
