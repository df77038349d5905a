/*
 * Bottom sheet guide for sharing from other apps: it loads three string resources, finds a decoded
 * placeholder in each, and draws icons over the matched ranges with DrawableSpan. The description
 * can get two icons, and the step-two text and the import button one each. The import button opens
 * a system chooser, and tapping anywhere on the root dismisses the dialog. The binding is valid
 * only between onCreateView and onDestroyView.
 */
package com.dormenix.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.dormenix.R;
import com.dormenix.database.converters.StringArrayConverter;
import com.dormenix.exceptions.AuthException;
import com.dormenix.databinding.ShareGuideBinding;
import com.dormenix.utilities.DrawableSpan;
import com.dormenix.utilities.ThemeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareFromOtherAppsGuideDialogFragment extends DialogFragment {
    private ShareGuideBinding binding;

    /**
     * The dialog takes no parameters, so the arguments bundle is empty.
     */
    public static ShareFromOtherAppsGuideDialogFragment newInstance() {
        Bundle args = new Bundle();
        ShareFromOtherAppsGuideDialogFragment fragment = new ShareFromOtherAppsGuideDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ShareGuideBinding.inflate(inflater, container, false);
        View contentView = binding.getRoot();
        contentView.setOnClickListener(v -> dismissAllowingStateLoss());
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        populateText();
    }

    private void populateText() {
        // Both checks pass before any resource access, so the requireContext and requireActivity
        // calls below will not throw.
        if (getActivity() == null || getContext() == null) return;

        List<Integer> matchesStartIndices = new ArrayList<>();
        String text = getString(R.string.share_from_other_apps_desc);
        // Quoting makes any regex metacharacters in the placeholder match literally; this one
        // compiled pattern is reused for all three texts.
        Pattern pattern = Pattern.compile(Pattern.quote(StringArrayConverter.unscramble("")));
        Matcher matcher = pattern.matcher(text);
        // Every occurrence's start index is collected, but at most the first two are used.
        while (matcher.find()) {
            int matchStart = matcher.start();
            matchesStartIndices.add(matchStart);
        }
        SpannableString spannableString = new SpannableString(text);
        // The first occurrence gets the first icon and the second gets the other; e.g. starts [5,
        // 30] yield two spans, and a single match yields one.
        if (!matchesStartIndices.isEmpty()) {
            Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.icon_google_drive);
            if (drawable != null) {
                // Bounds are set to the intrinsic size because a drawable's default bounds are
                // empty, and it would then draw nothing.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                DrawableSpan drawableSpan = new DrawableSpan(drawable);
                int start = matchesStartIndices.get(0);
                int end = start + AuthException.decode("").length();
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range outside the
                // icon span.
                spannableString.setSpan(drawableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (matchesStartIndices.size() > 1) {
                Drawable drawable2 = ContextCompat.getDrawable(requireContext(), R.drawable.icon_dropbox);
                if (drawable2 != null) {
                    drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
                    DrawableSpan drawableSpan2 = new DrawableSpan(drawable2);
                    int start = matchesStartIndices.get(1);
                    int end = start + StringArrayConverter.unscramble("").length();
                    spannableString.setSpan(drawableSpan2, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        binding.descriptionText.setText(spannableString);

        // 步骤二的占位符替换
        matchesStartIndices.clear();
        String text2 = getString(R.string.share_from_other_apps_step_2);
        Matcher matcher2 = pattern.matcher(text2);
        while (matcher2.find()) {
            int matchStart = matcher2.start();
            matchesStartIndices.add(matchStart);
        }
        SpannableString spannableString2 = new SpannableString(text2);
        if (!matchesStartIndices.isEmpty()) {
            Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.icon_more);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                // Tinted with the theme's body text attribute, so the icon follows the current
                // theme's text color.
                drawable.setTint(ThemeUtils.getAttrColor(requireActivity(), R.attr.baseTextBody));
                DrawableSpan drawableSpan = new DrawableSpan(drawable);
                int start = matchesStartIndices.get(0);
                int end = start + AuthException.decode("").length();
                spannableString2.setSpan(drawableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        binding.stepTwoText.setText(spannableString2);

        matchesStartIndices.clear();
        String text3 = getString(R.string.share_from_other_apps_button_content);
        Matcher matcher3 = pattern.matcher(text3);
        while (matcher3.find()) {
            int matchStart = matcher3.start();
            matchesStartIndices.add(matchStart);
        }
        SpannableString spannableString3 = new SpannableString(text3);
        if (!matchesStartIndices.isEmpty()) {
            Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.icon_import);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                // Tinted with a fixed neutral color resource instead of a theme attribute.
                drawable.setTint(ContextCompat.getColor(requireContext(), R.color.neutral_color));
                DrawableSpan drawableSpan = new DrawableSpan(drawable);
                int start = matchesStartIndices.get(0);
                int end = start + StringArrayConverter.unscramble("").length();
                spannableString3.setSpan(drawableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        binding.importButton.setText(spannableString3);

        // The getContext check keeps the chooser from starting once the fragment is detached; the
        // intent's action, MIME type and extra key are decoded at click time.
        binding.importButton.setOnClickListener(v -> {
            if (getContext() != null) {
                Intent intent = new Intent(AuthException.decode(""));
                intent.setType(StringArrayConverter.unscramble(""));
                intent.putExtra(AuthException.decode(""), getString(R.string.share));
                // Wrapping the intent in a chooser makes the user pick the target app, titled with
                // the share label.
                startActivity(Intent.createChooser(intent, getString(R.string.share)));
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same window setup as the rename dialog: full width, content height, bottom gravity, no
        // padding or background frame.
        Dialog dialog = getDialog();
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;

        window.setWindowAnimations(R.style.BottomToTopAnim);
        window.getDecorView().setPadding(0, 0, 0, 0);

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        window.setBackgroundDrawable(null);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is cleared so the destroyed view hierarchy is not kept alive through this
        // fragment.
        binding = null;
    }
}
