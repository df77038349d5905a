/*
 * Shows a full-screen, transparent, top-anchored dialog of reader settings: a font-size stepper
 * moving in tens, popup pickers for font family and translation language, a translate toggle, and
 * an upgrade entry for non-pro editions. Choices are saved through ReadUtils, and each change is
 * reported to a ReaderActionListener. Min size, starting size and whether the translation panel
 * shows come from the arguments written by newInstance and are read back in onViewCreated. The
 * listener and max size are held only in fields, so callers chain setListener and setMaxFontSize
 * after newInstance and before showing the dialog.
 */
package com.dormenix.preview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dormenix.R;
import com.dormenix.guide.GuideDialogFragment;
import com.dormenix.model.api.AIChatBlobExistenceRequestBody;
import com.dormenix.model.api.UserPhoneTokenRequestBody;
import com.dormenix.pdf2html.ReadUtils;
import com.dormenix.session.SessionManager;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.utilities.AppPrefs;
import com.dormenix.utilities.StringHelper;
import com.dormenix.widget.DividerItemDecoration2;
import com.dormenix.widget.TextDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

@Deprecated
public class FontSizeDialogFragment extends Hilt_FontSizeDialogFragment {
    /**
     * Argument keys: newInstance writes the min size, size and translate flag, which onViewCreated
     * reads; legacyKey is only read, in onStart, as the window's vertical offset.
     */
    private static final String minFontSizeKey = AIChatBlobExistenceRequestBody.decodeText("");
    private static final String fontSizeKey = UserPhoneTokenRequestBody.decodeText("");
    private static final String translateEnabledKey = AIChatBlobExistenceRequestBody.decodeText("");
    private static final String legacyKey = UserPhoneTokenRequestBody.decodeText("");

    /**
     * Bounds and value for the stepper; a step happens only while currentFontSize is strictly
     * inside the bounds, so with the defaults a start of 100 can only go down: 100 → 90 → … → 0.
     */
    private int minFontSize = 0;
    private int maxFontSize = 100;
    private int currentFontSize = 100;
    /**
     * Not stored in the arguments, so a recreated fragment has a null listener and max back at
     * 100; each callback null-checks the listener for this reason.
     */
    private ReaderActionListener listener;
    private TextDrawable fontSelector;
    private TextDrawable languageSelector;
    /**
     * Injected by Hilt through the generated base class and read in onViewCreated to decide
     * whether the upgrade entry shows.
     */
    @Inject
    SessionManager editionState;

    /**
     * Values go into the arguments Bundle rather than fields so they outlive fragment recreation.
     */
    public static FontSizeDialogFragment newInstance(int minFontSize, int fontSize, boolean translateEnabled) {
        Bundle args = new Bundle();
        args.putInt(minFontSizeKey, minFontSize);
        args.putInt(fontSizeKey, fontSize);
        args.putBoolean(translateEnabledKey, translateEnabled);

        FontSizeDialogFragment fragment = new FontSizeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public FontSizeDialogFragment setListener(ReaderActionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Only a fallback: if the arguments carry the min-size key, onViewCreated replaces this value.
     */
    public FontSizeDialogFragment setMinFontSize(int minFontSize) {
        this.minFontSize = minFontSize;
        return this;
    }

    public FontSizeDialogFragment setMaxFontSize(int maxFontSize) {
        this.maxFontSize = maxFontSize;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, and then the window setup
        // is skipped.
        if (dialog == null) return;

        // With the window full-screen, backgroundless and undimmed, the root view covers the whole
        // screen, so its click listener catches taps outside the panel.
        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(null);

            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.dimAmount = 0;

            // The offset defaults to 0, flush with the top, when the key is absent.
            if (getArguments() != null)
                params.y = getArguments().getInt(legacyKey, 0);

            window.setAttributes(params);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_font_size_dialog, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView fontSizeText = view.findViewById(R.id.tv_font_size);

        // Without arguments the panel shows; currentFontSize falls back to 0 if the size key is
        // missing, since getInt is called there without a default.
        boolean translateEnabled = true;
        if (getArguments() != null) {
            minFontSize = getArguments().getInt(minFontSizeKey, minFontSize);
            currentFontSize = getArguments().getInt(fontSizeKey);
            translateEnabled = getArguments().getBoolean(translateEnabledKey, true);
        }

        view.findViewById(R.id.panel).setVisibility(translateEnabled ? View.VISIBLE : View.GONE);
        fontSizeText.setText(currentFontSize + UserPhoneTokenRequestBody.decodeText(""));

        // The bound is checked before the step, and the new size goes to listener.showPageNumber;
        // the reduce button mirrors this and calls scrollToPage.
        view.findViewById(R.id.btn_increase_font).setOnClickListener(v -> {
            if (currentFontSize < maxFontSize) {
                currentFontSize += 10;
                fontSizeText.setText(currentFontSize + AIChatBlobExistenceRequestBody.decodeText(""));
                if (listener != null) {
                    listener.showPageNumber(currentFontSize);
                }
            }
        });

        view.findViewById(R.id.btn_reduce_font).setOnClickListener(v -> {
            if (currentFontSize > minFontSize) {
                currentFontSize -= 10;
                fontSizeText.setText(currentFontSize + AIChatBlobExistenceRequestBody.decodeText(""));
                if (listener != null) {
                    listener.scrollToPage(currentFontSize);
                }
            }
        });

        // Cancelling the dialog and tapping the root view both end in listener.showLoading, so the
        // caller gets the same signal either way.
        if (getDialog() != null) {
            getDialog().setOnCancelListener(dialog -> {
                if (listener != null) {
                    listener.showLoading();
                }
            });
        }

        view.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.showLoading();
            }
        });

        fontSelector = view.findViewById(R.id.selectFont);
        fontSelector.setOnClickListener(v -> {
            // The arrow points up while the popup is open; the dismiss listener turns it back down
            // whether or not an item was picked.
            updateFontLabel(false);

            @SuppressLint("InflateParams")
            View contentView = getLayoutInflater().inflate(R.layout.widget_pop_select, null);
            PopupWindow pop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            RecyclerView rcv = contentView.findViewById(R.id.rcv);
            rcv.setLayoutManager(new LinearLayoutManager(requireActivity()));
            String[] fontNames = requireActivity().getResources().getStringArray(R.array.font_name_list);
            String[] fontValues = requireActivity().getResources().getStringArray(R.array.font_value_list);
            // Names and values are paired by index, so both arrays must have the same length and
            // order.
            assert fontNames.length == fontValues.length;
            List<String> fontNamesList = Arrays.asList(fontNames);
            int color = AndroidUtils.resolveThemeColor(requireActivity(), R.attr.baseDivider);
            rcv.addItemDecoration(new DividerItemDecoration2(1.0, color));
            List<Pair<String, String>> paris = new ArrayList<>(fontNames.length);
            for (int i = 0; i < fontNames.length; i++) {
                paris.add(Pair.create(fontNames[i], fontValues[i]));
            }
            BaseQuickAdapter<?, ?> adapter = new FontPairAdapter(this,
                    R.layout.item_pop_select_layout, paris);
            adapter.setOnItemClickListener((adapter1, view1, position) -> {
                String pairValue = fontValues[position];
                // Saves and notifies only when the picked value differs from the stored family, so
                // re-picking the current font just closes the popup.
                if (!pairValue.equals(ReadUtils.get().getFontFamily(requireActivity()))) {
                    ReadUtils.get().saveFontFamily(requireActivity(), pairValue);
                    if (listener != null)
                        listener.showTitle(pairValue);
                    updateFontLabel(true);
                }
                pop.dismiss();
            });
            rcv.setAdapter(adapter);

            // Show the popup centered horizontally above the anchor view
            contentView.measure(0, 0);
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            int popWidth = AndroidUtils.dpToPx(136.0);
            // One 36dp row per font plus a 1dp divider between rows: for 4 fonts, 4 × 36 + 3 =
            // 147dp.
            int popHeight = AndroidUtils.dpToPx(36.0) * fontNamesList.size() + AndroidUtils.dpToPx(fontNamesList.size() - 1);
            pop.setHeight(popHeight);
            pop.setWidth(popWidth);
            pop.setElevation(AndroidUtils.dpToPx(10.0));
            pop.setOnDismissListener(() -> updateFontLabel(true));
            // The y also subtracts the anchor's height, so the popup's bottom sits one
            // anchor-height above the anchor's top: anchor top 1000px, height 40px and popup 400px
            // give y = 560 and a 40px gap.
            pop.showAtLocation(v, Gravity.NO_GRAVITY,
                    location[0] + v.getMeasuredWidth() / 2 - popWidth / 2,
                    location[1] - popHeight - v.getMeasuredHeight());
        });

        updateFontLabel(true);

        languageSelector = view.findViewById(R.id.selectLanguage);
        languageSelector.setOnClickListener(v -> {

            updateLanguageLabel(false);

            @SuppressLint("InflateParams")
            View contentView = getLayoutInflater().inflate(R.layout.widget_pop_select, null);
            PopupWindow pop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            RecyclerView rcv = contentView.findViewById(R.id.rcv);
            rcv.setLayoutManager(new LinearLayoutManager(requireActivity()));
            int color = AndroidUtils.resolveThemeColor(requireActivity(), R.attr.baseDivider);
            rcv.addItemDecoration(new DividerItemDecoration2(1.0, color));
            List<Pair<String, String>> languagePairList = ReadUtils.get().getLanguagePairList(requireActivity());
            BaseQuickAdapter<?, ?> adapter = new FontSizeAdapter(this,
                    R.layout.item_pop_select_layout, languagePairList);
            adapter.setOnItemClickListener((adapter1, view1, position) -> {
                // Unlike the font picker, this saves and calls refreshPage even when the language
                // already selected is picked again; the pair's second element is what gets stored.
                ReadUtils.get().saveTranslateTargetLanguage(requireActivity(), languagePairList.get(position).second);
                if (listener != null)
                    listener.refreshPage();
                updateLanguageLabel(true);
                pop.dismiss();
            });
            rcv.setAdapter(adapter);

            // Show the popup centered horizontally above the anchor view
            contentView.measure(0, 0);
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            int popWidth = AndroidUtils.dpToPx(136.0);
            // Same sizing rule as the font popup, counted over the language pairs.
            int popHeight = AndroidUtils.dpToPx(36.0) * languagePairList.size() + AndroidUtils.dpToPx(languagePairList.size() - 1);
            pop.setHeight(popHeight);
            pop.setWidth(popWidth);
            pop.setElevation(AndroidUtils.dpToPx(10.0));
            pop.setOnDismissListener(() -> updateLanguageLabel(true));
            pop.showAtLocation(v, Gravity.NO_GRAVITY,
                    location[0] + v.getMeasuredWidth() / 2 - popWidth / 2,
                    location[1] - popHeight - v.getMeasuredHeight());
        });
        updateLanguageLabel(true);

        SwitchCompat translateSwitch = view.findViewById(R.id.translateMode);

        // The listener is cleared before setChecked so that restoring the stored state neither
        // saves it again nor calls setDetailsVisible; it is attached only afterwards.
        translateSwitch.setOnCheckedChangeListener(null);
        RelativeLayout languagePanel = view.findViewById(R.id.translate_language_panel);
        // The outer panel follows the argument, but the language row follows the stored translate
        // preference.
        boolean checked = ReadUtils.get().enableTranslate(requireActivity());
        translateSwitch.setChecked(checked);
        languagePanel.setVisibility(checked ? View.VISIBLE : View.GONE);
        translateSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            ReadUtils.get().saveEnableTranslate(requireActivity(), b);
            languagePanel.setVisibility(b ? View.VISIBLE : View.GONE);
            if (listener != null)
                listener.setDetailsVisible(b);
        });

        view.findViewById(R.id.auto_focus_container).setVisibility(View.GONE);

        // The upgrade entry's click only calls listener.dismissDialog, which leaves closing this
        // dialog to the listener.
        if (!editionState.isProEdition2()) {
            TextView btnSetting = view.findViewById(R.id.tv_upgrade_edition);
            btnSetting.setVisibility(View.VISIBLE);
            btnSetting.setOnClickListener(v -> {
                if (listener != null) {
                    listener.dismissDialog();
                }
            });
        }
    }

    /**
     * Returns early while the selector is null, as it is before onViewCreated assigns it; down
     * selects the closed-state arrow.
     */
    private void updateLanguageLabel(boolean down) {
        if (languageSelector == null) return;
        String language = ReadUtils.get().getSelectLanguageDisplayName(requireActivity());
        languageSelector.setText(language);
        int drawableRight = down ? R.drawable.icon_arrow_down : R.drawable.icon_arrow_up;
        languageSelector.setDrawableRight(drawableRight);
    }

    /**
     * Same pattern as updateLanguageLabel, showing the stored font family value itself as the
     * label.
     */
    private void updateFontLabel(boolean down) {
        if (fontSelector == null) return;
        String selectLanguage = ReadUtils.get().getFontFamily(requireActivity());
        fontSelector.setText(selectLanguage);
        int drawableRight = down ? R.drawable.icon_arrow_down : R.drawable.icon_arrow_up;
        fontSelector.setDrawableRight(drawableRight);
    }

    @SuppressWarnings("unused")
    @Deprecated
    private void showGuide(View view) {
        // Returns early once the stored flag is set; otherwise the guide is posted to the view's
        // queue and built after the current call returns.
        boolean hasShow = AppPrefs.loadBooleanFalseD();
        if (hasShow)
            return;
        view.post(() -> {
            String guideKey = AppPrefs.loadStringWithFallback();
            // An empty or null stored key falls back to one of two constants, chosen by login
            // state.
            if (StringHelper.isNullOrEmpty(guideKey)) {
                if (editionState.isLoggedIn()) {
                    guideKey = UserPhoneTokenRequestBody.decodeText("");
                } else {
                    guideKey = AIChatBlobExistenceRequestBody.decodeText("");
                }
            }
            GuideDialogFragment.newInstance(guideKey, 4)
                    .setTargetView(view)
                    .setOnGuideClickListener((key, type) -> {
                        // Every key except one constant sets a flag and adds 0 and 1 to a stored
                        // set, and one key also stores a follow-up key; every click then sets
                        // another flag and dismisses this dialog.
                        if (!key.equals(UserPhoneTokenRequestBody.decodeText(""))) {
                            AppPrefs.setBooleanTrueB();
                            AppPrefs.addIntegerToSet(0);
                            AppPrefs.addIntegerToSet(1);
                        }
                        if (key.equals(AIChatBlobExistenceRequestBody.decodeText(""))) {
                            AppPrefs.saveStringAsyncAlt(UserPhoneTokenRequestBody.decodeText(""));
                        }
                        AppPrefs.setBooleanTrueC();
                        dismissAllowingStateLoss();
                    })
                    .show(getParentFragmentManager(), UserPhoneTokenRequestBody.decodeText(""));

        });
    }
}
