/*
 * Shows a centered confirm/cancel dialog that the caller configures with chained setters before
 * showing it. Each setter only stores a field. onViewCreated later reads those fields once to fill
 * the title, description, buttons, optional tips line and optional edit field, so all setters
 * except setConfirmEnabled must run before the view is created. onStart applies the cancel flag to
 * the live Dialog, and onDismiss reports every dismissal through dismissListener.
 */
package com.dormenix.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentManager;

import com.dormenix.R;
import com.dormenix.common.ResultCallback;
import com.dormenix.utilities.AndroidUtils;

public class CommonDialog extends BaseDialogFragment {
    private String title;
    private String description;
    private SpannableString spannableDescription;
    private String confirmText;
    private String cancelText;
    private String tipsText;

    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    private View.OnClickListener dismissListener;

    private ResultCallback<Dialog> tipsCallback;

    /**
     * Defaults to false, so back press and outside taps are both ignored unless the caller opts
     * in; onStart applies this one flag to both.
     */
    private boolean cancelable = false;
    private boolean showCancel = true;
    private boolean dismissOnConfirm = true;
    private boolean showTips = false;
    private boolean showEditText = false;

    /**
     * -1 means unset; onViewCreated applies only values above zero, so 0 also keeps the layout's
     * own padding.
     */
    private int padding = -1; // unit: px
    /**
     * -1 keeps the layout's background for the description.
     */
    private int backgroundResId = -1;

    private ResultCallback<Pair<CommonDialog, EditText>> editTextCallback;

    public static CommonDialog newInstance() {
        return new CommonDialog();
    }

    /**
     * Any exception from show, such as the IllegalStateException thrown after the host saved its
     * state, is printed and swallowed. This is returned either way, so callers cannot tell whether
     * the dialog appeared.
     */
    public CommonDialog showDialog(FragmentManager manager){
        try {
            this.show(manager, FragmentKeys.ProMaxEditionKeys.decodeText(""));
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return this;
    }

    public CommonDialog setTitle(String title){
        this.title = title;
        return this;
    }

    public CommonDialog setDescription(String desc){
        this.description = desc;
        return this;
    }

    public CommonDialog setSpannableDescription(SpannableString spannableDesc){
        this.spannableDescription = spannableDesc;
        return this;
    }

    public CommonDialog setConfirmListener(View.OnClickListener listener){
        this.confirmListener = listener;
        return this;
    }

    public CommonDialog setCancelListener(View.OnClickListener listener){
        this.cancelListener = listener;
        return this;
    }

    public CommonDialog setConfirmText(String text){
        this.confirmText = text;
        return this;
    }

    public CommonDialog setCancelText(String text){
        this.cancelText = text;
        return this;
    }

    public CommonDialog setDialogCancelable(boolean cancelable){
        this.cancelable = cancelable;
        return this;
    }

    public CommonDialog setShowCancel(boolean show){
        this.showCancel = show;
        return this;
    }

    /**
     * @param padding unit is px
     * @return this dialog
     */
    public CommonDialog setPadding(int padding){
        this.padding = padding;
        return this;
    }

    public CommonDialog setBackgroundResource(int resId){
        this.backgroundResId = resId;
        return this;
    }

    public CommonDialog setDismissListener(View.OnClickListener dismissListener){
        this.dismissListener = dismissListener;
        return this;
    }

    public CommonDialog setDismissOnConfirm(boolean dismissOnConfirm){
        this.dismissOnConfirm = dismissOnConfirm;
        return this;
    }

    public CommonDialog setTipsText(String text){
        this.tipsText = text;
        return this;
    }

    public CommonDialog setShowTips(boolean showTips){
        this.showTips = showTips;
        return this;
    }

    public CommonDialog setTipsCallback(ResultCallback<Dialog> tipsCallback){
        this.tipsCallback = tipsCallback;
        return this;
    }

    public CommonDialog setEditTextCallback(ResultCallback<Pair<CommonDialog, EditText>> editTextCallback){
        this.editTextCallback = editTextCallback;
        return this;
    }

    public CommonDialog setShowEditText(boolean showEditText){
        this.showEditText = showEditText;
        return this;
    }

    public CommonDialog setConfirmEnabled(boolean enabled){
        // Acts on the live view rather than storing a field, so a call made before onViewCreated
        // has no effect and is not replayed later.
        View v = getView();
        if(v == null){
            return this;
        }
        TextView confirmView = v.findViewById(R.id.confirm);
        confirmView.setEnabled(enabled);
        // The 0.6 alpha is the only visual cue for the disabled state besides setEnabled.
        confirmView.setAlpha(enabled ? 1f : 0.6f);
        return this;
    }

    @Override
    protected int getDialogWidth(){
        // Takes 80% of the screen width, e.g. a 1080 px screen gives 864 px.
        return (int) (AndroidUtils.getScreenWidth() * 0.8);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_common_dialog_layout;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(dismissListener != null){
            // Passes a null view, so a dismiss listener must not use its argument. It runs on
            // every dismissal, including those triggered by confirm, cancel or back press.
            dismissListener.onClick(null);
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The Dialog only exists once the fragment has created it, which is why the cancel flag is
        // applied here rather than in the setter.
        Dialog dialog = getDialog();
        if(null != dialog){
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView titleView = view.findViewById(R.id.title);
        // A null or empty title hides the title view instead of leaving a blank line.
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        TextView descField = view.findViewById(R.id.desc);
        // A spannable description takes precedence over the plain one; LinkMovementMethod is what
        // makes clickable spans in it respond to taps.
        if(spannableDescription != null){
            descField.setText(spannableDescription);
            descField.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            descField.setText(description);
        }
        if(backgroundResId != -1){
            descField.setBackgroundResource(backgroundResId);
        }
        int pad = padding;
        if(pad > 0){
            descField.setPadding(pad, pad, pad, pad);
        }

        TextView confirmView = view.findViewById(R.id.confirm);
        confirmView.setText(confirmText);
        // The confirm listener runs before any dismissal. With dismissOnConfirm false the dialog
        // stays open, and the caller must dismiss it, for example after checking the edit field.
        confirmView.setOnClickListener((v)->{
            if(confirmListener != null){
                confirmListener.onClick(v);
            }
            if(this.dismissOnConfirm){
                dismissAllowingStateLoss();
            }
        });

        TextView cancelView = view.findViewById(R.id.cancel);
        // A hidden cancel button gets no click listener; a visible one always dismisses after its
        // listener runs.
        if(!showCancel){
            cancelView.setVisibility(View.GONE);
        } else {
            cancelView.setText(cancelText);
            cancelView.setOnClickListener((v)-> {
                if(cancelListener != null){
                    cancelListener.onClick(v);
                }
                dismissAllowingStateLoss();
            });
        }

        TextView tipsView = view.findViewById(R.id.tips);
        if(!showTips){
            tipsView.setVisibility(View.GONE);
        } else {
            tipsView.setOnClickListener((v)->{
                if(tipsCallback != null){
                    // The tips callback receives the Dialog and a null second argument, and the
                    // dialog stays open.
                    tipsCallback.onResult(getDialog(), null);
                }
            });
            tipsView.setText(tipsText);
            tipsView.setVisibility(View.VISIBLE);
        }

        EditText editView = (EditText) view.findViewById(R.id.edit_content);
        // The callback runs synchronously during view creation with this dialog and its EditText,
        // so the caller can attach watchers before the user types. Without showEditText the field
        // keeps its layout visibility and the callback is not called.
        if(showEditText) {
            if (editTextCallback != null) {
                editTextCallback.onResult(Pair.create(this, editView), null);
            }
            editView.setVisibility(View.VISIBLE);
        }

    }
}
