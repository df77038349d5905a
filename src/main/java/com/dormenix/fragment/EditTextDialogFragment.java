/*
 * Asks the user for a line of text in a dialog with a title, subtitle, prefilled content and two
 * buttons. newInstance stores the five strings in the arguments, and onCreateView reads them back
 * to fill the inflated layout. The positive button passes the non-empty text to a
 * ViewActionListener without closing. The negative button runs its listener and then closes.
 * onStart widens the window to 95% of the screen.
 */
package com.dormenix.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dormenix.R;
import com.dormenix.common.WebViewJavascriptInterface;
import com.dormenix.utilities.StringHelper;

public class EditTextDialogFragment extends DialogFragment {
    /**
     * Both callbacks live only in fields, not in the arguments, so a fragment recreated by the
     * system has none until they are set again.
     */
    private ViewActionListener positiveCallback;
    private View.OnClickListener negativeListener;

    private static final String ARG_TITLE = FragmentKeys.DialogKeys.decodeText("");
    private static final String ARG_SUBTITLE = WebViewJavascriptInterface.decodeText("");
    private static final String ARG_CONTENT = FragmentKeys.DialogKeys.decodeText("");
    private static final String ARG_POSITIVE = WebViewJavascriptInterface.decodeText("");
    private static final String ARG_NEGATIVE = FragmentKeys.DialogKeys.decodeText("");

    /**
     * Return a new edit text dialog.
     * @param title1 title for this dialog
     * @param title2 subtitle for dialog
     * @param content  default text for editing
     * @param positiveText text for positive button
     * @param negativeText text for negative button
     * @return Fragment for editing text
     */
    public static EditTextDialogFragment newInstance(String title1, String title2, String content, String positiveText, String negativeText){
        Bundle bnd = new Bundle();
        bnd.putString(WebViewJavascriptInterface.decodeText(""), title1);
        bnd.putString(FragmentKeys.DialogKeys.decodeText(""), title2);
        bnd.putString(WebViewJavascriptInterface.decodeText(""), content);
        bnd.putString(FragmentKeys.DialogKeys.decodeText(""), positiveText);
        bnd.putString(WebViewJavascriptInterface.decodeText(""), negativeText);
        EditTextDialogFragment dialog = new EditTextDialogFragment();
        dialog.setArguments(bnd);
        return dialog;
    }

    /**
     * Set listener when positive button clicked.
     * Will return result via callback.
     * @param callback callback when positive button is clicked
     * @return dialog
     */
    public EditTextDialogFragment setPositiveCallback(ViewActionListener callback){
        positiveCallback = callback;
        return this;
    }

    /**
     * Set listener for negative button
     * @param listener listener for negative button
     * @return dialog
     */
    public EditTextDialogFragment setNegativeListener(View.OnClickListener listener){
        negativeListener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the default title bar; this must happen before the dialog's content is set,
        // which is why it is done here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        String title1 = null, title2 = null, content = null, positive = null, negative = null;
        Bundle bnd = getArguments();
        // Without arguments every string stays null, so the views show no text.
        if(bnd != null){
            title1 = bnd.getString(FragmentKeys.DialogKeys.decodeText(""));
            title2 = bnd.getString(WebViewJavascriptInterface.decodeText(""));
            content = bnd.getString(FragmentKeys.DialogKeys.decodeText(""));
            positive = bnd.getString(WebViewJavascriptInterface.decodeText(""));
            negative = bnd.getString(FragmentKeys.DialogKeys.decodeText(""));
        }

        View rootView = inflater.inflate(R.layout.fragment_edit_text_dialog, container);
        TextView title1View = rootView.findViewById(R.id.tv_dialog_title);
        TextView title2View = rootView.findViewById(R.id.tv_dialog_sub_title);
        EditText contentField = rootView.findViewById(R.id.et_dialog_content);
        TextView positiveButton = rootView.findViewById(R.id.btn_dialog_positive);
        TextView negativeButton = rootView.findViewById(R.id.btn_dialog_negative);

        title1View.setText(title1);
        title2View.setText(title2);
        // Prefilled text puts the cursor at its end, e.g. "notes" gives selection 5.
        if(!StringHelper.isNullOrEmptyLength(content)){
            contentField.setText(content);
            contentField.setSelection(content.length());
        }
        positiveButton.setText(positive);
        negativeButton.setText(negative);

        // The positive button never dismisses. Empty input is ignored without feedback, and
        // otherwise the text is also stored as the button's tag so the callback can read it from
        // either argument.
        positiveButton.setOnClickListener((v)->{
            String value = contentField.getText().toString();
            if(positiveCallback != null && !StringHelper.isNullOrEmptyLength(value)){
                v.setTag(value);
                positiveCallback.onViewAction(v, value);
            }
        });
        negativeButton.setOnClickListener((v)->{
            if(negativeListener != null){
                negativeListener.onClick(v);
            }
            // Dismisses after the negative listener runs, using plain dismiss rather than the
            // state-loss variant.
            dismiss();
        });
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        FragmentActivity activity = getActivity();
        // The window exists only once the dialog is created, so sizing is done here and skipped if
        // any part is missing.
        if(dialog == null || activity == null || dialog.getWindow() == null){
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Uses 95% of the display width with wrapped height, e.g. 1080 px gives 1026 px.
        dialog.getWindow().setLayout((int)(dm.widthPixels * 0.95), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
