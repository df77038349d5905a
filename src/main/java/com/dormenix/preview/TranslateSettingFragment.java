/*
 * Shows a dialog for translation settings: a switch that turns translation on or off and, while it
 * is on, a row for picking the target language from a popup list. Each choice is saved through
 * ReadUtils first and then reported to the optional TranslateSettingListener. Users without the
 * pro edition also see an upgrade link that calls the listener. updateLanguageLabel keeps the
 * language row's text and arrow in step with the saved choice and with whether the popup is open.
 */
package com.dormenix.preview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dormenix.R;
import com.dormenix.common.DismissCallback;
import com.dormenix.pdf2html.ReadUtils;
import com.dormenix.session.SessionManager;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.utilities.EventTracker;
import com.dormenix.widget.DividerItemDecoration2;
import com.dormenix.widget.SpannableUpgradeTextView;
import com.dormenix.widget.TextDrawable;

import java.util.List;

import javax.inject.Inject;

public class TranslateSettingFragment extends Hilt_TranslateSettingFragment {

    @Inject
    SessionManager userState;

    /**
     * Set in setupContent. updateLanguageLabel does nothing while this is still null.
     */
    private TextDrawable languageView;

    private DismissCallback dismissCallback;

    private TranslateSettingListener listener;

    public static TranslateSettingFragment newInstance() {
        return new TranslateSettingFragment();
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public TranslateSettingFragment setListener(TranslateSettingListener listener) {
        this.listener = listener;
        return this;
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Sets the dialog window's height to 316dp, converted to pixels, on every start,
                // the same as the page settings dialog.
                params.height = AndroidUtils.dpToPx(316.0);
                window.setAttributes(params);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_translate_setting;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The callback runs after the framework's own dismiss handling and only when one has been
        // set.
        if (dismissCallback != null) {
            dismissCallback.onDismissed();
        }
    }

    @Override
    protected void setupContent(@NonNull View view) {
        view.findViewById(R.id.btn_close).setOnClickListener(v -> dismissAllowingStateLoss());
        languageView = view.findViewById(R.id.selectLanguage);
        // Each click builds a new popup and adapter and reads the language list again, so the list
        // reflects ReadUtils at the moment it opens.
        languageView.setOnClickListener(clickView -> {
            // Passing false shows the up arrow while the popup is open. The dismiss listener puts
            // the down arrow back.
            updateLanguageLabel(false);
            View childView = getLayoutInflater().inflate(R.layout.widget_pop_select, null);
            PopupWindow popupWindow = new PopupWindow(childView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            RecyclerView rcv = childView.findViewById(R.id.rcv);
            rcv.setLayoutManager(new LinearLayoutManager(requireActivity()));
            int color = AndroidUtils.resolveThemeColor(requireActivity(), R.attr.baseDivider);
            rcv.addItemDecoration(new DividerItemDecoration2(1.0, color));
            List<Pair<String, String>> languageList = ReadUtils.get().getLanguagePairList(requireActivity());
            BaseQuickAdapter<Pair<String, String>, BaseViewHolder> adapter = new LanguagePairAdapter(this, R.layout.item_pop_select_layout, languageList);
            adapter.setOnItemClickListener((adapter1, itemView, position) -> {
                // The Pair's second element is saved before the listener is told, so
                // onTargetLanguageChanged runs after the new target language is already stored.
                ReadUtils.get().saveTranslateTargetLanguage(requireActivity(), languageList.get(position).second);
                if (listener != null) {
                    listener.onTargetLanguageChanged();
                }
                // Shows the new display name right away. Dismissing the popup then refreshes the
                // label once more.
                updateLanguageLabel(true);
                popupWindow.dismiss();
            });
            rcv.setAdapter(adapter);
            childView.measure(0, 0);
            int[] location = new int[2];
            clickView.getLocationOnScreen(location);
            int width = AndroidUtils.dpToPx(156.0);
            // 36dp per row plus a 1dp divider between rows
            int height = AndroidUtils.dpToPx(36.0) * languageList.size() + AndroidUtils.dpToPx(languageList.size() - 1);
            // For 10 languages, the height is 360dp of rows plus 9dp of dividers, each converted
            // to pixels.
            popupWindow.setHeight(height);
            popupWindow.setWidth(width);
            popupWindow.setElevation(AndroidUtils.dpToPx(10.0));
            popupWindow.setOnDismissListener(() -> updateLanguageLabel(true));
            // Places the popup the same way as the font popup: centred on the row and one row
            // height above it.
            popupWindow.showAtLocation(clickView, Gravity.NO_GRAVITY, location[0] + clickView.getMeasuredWidth() / 2 - width / 2, location[1] - height - clickView.getMeasuredHeight());
        });
        updateLanguageLabel(true);
        SwitchCompat translateSwitch = view.findViewById(R.id.translateMode);
        // The old handler is removed before setChecked, so restoring the saved state does not save
        // it again or report it to the listener.
        translateSwitch.setOnCheckedChangeListener(null);
        RelativeLayout languagePanel = view.findViewById(R.id.translate_language_panel);
        View divider = view.findViewById(R.id.divider);
        boolean enableTranslate = ReadUtils.get().enableTranslate(requireActivity());
        translateSwitch.setChecked(enableTranslate);
        languagePanel.setVisibility(enableTranslate ? View.VISIBLE : View.GONE);
        divider.setVisibility(enableTranslate ? View.VISIBLE : View.GONE);
        translateSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only turning translation off is tracked. The new state is saved before the panel,
            // the divider and the listener are updated.
            if (!isChecked) {
                EventTracker.getInstance().trackTranslateDisabled();
            }
            ReadUtils.get().saveEnableTranslate(requireActivity(), isChecked);
            languagePanel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            divider.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            if (listener != null) {
                listener.onTranslateEnabledChanged(isChecked);
            }
        });
        // For pro users the upgrade view is left untouched and has no click handler.
        if (!userState.isProEdition2()) {
            SpannableUpgradeTextView upgradeView = view.findViewById(R.id.tv_upgrade_edition);
            upgradeView.setVisibility(View.VISIBLE);
            upgradeView.setOnClickListener(clickView -> {
                if (listener != null) {
                    listener.onUpgradeClicked();
                }
            });
        }
    }

    /**
     * Passing true sets the down arrow and false sets the up arrow. Callers pass false when the
     * popup opens and true after a pick, on dismiss and at setup.
     */
    private void updateLanguageLabel(boolean expanded) {
        if (languageView != null) {
            String displayName = ReadUtils.get().getSelectLanguageDisplayName(requireActivity());
            languageView.setText(displayName);
            int endImage;
            if (expanded) {
                endImage = R.drawable.icon_arrow_down;
            } else {
                endImage = R.drawable.icon_arrow_up;
            }
            languageView.setDrawableRight(endImage);
        }
    }
}
