/*
 * Static Android helpers that read screen, theme, locale, version and connectivity state through
 * the application context from App, and convert text into styled spans, digests, Base64 and
 * formatted sizes, prices and dates. Most methods stand alone. The span builders call theme-colour
 * resolution, which walks a view's context chain to its Activity. The one shared mutable state is
 * a banner override that, once set, takes precedence over the resource-based rotation. zipAndShare
 * is the only asynchronous path: it packs the cache folder on a background thread and then hands
 * the result to sharing on the main thread.
 */
package com.dormenix.utilities;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.api.client.util.DateTime;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.dormenix.App;
import com.dormenix.R;
import com.dormenix.common.ResultCallback;
import com.dormenix.database.converters.UserTranslationQuotaConverter;
import com.dormenix.fragment.CommonDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.io.FileUtils;

public class AndroidUtils {
    /**
     * Parsed once when the class loads and reused for every keyword span that highlightKeyword
     * creates.
     */
    private static final int highlightColor = Color.parseColor(Toaster.decode(""));
    /**
     * Set through setOfferBannerOverride. While it holds a non-empty value, getSpecialOfferBanner
     * returns it instead of rotating through the resource array.
     */
    private static String offerBannerOverride = null;

    public static boolean isLargeScreen() {
        Resources resources = App.getAppContext().getResources();
        // The mask keeps only the size bits of screenLayout, so the comparison covers both the
        // large and the xlarge size classes.
        int screenLayout = resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        return screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int dpToPx(double dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 14dp at density
        // 2.625 gives 36.75, which becomes 37.
        return (int) (dp * App.getAppContext().getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Returns an empty string for empty input and also for any failure, so callers cannot tell a
     * failure apart from empty input.
     */
    public static String md5Hex(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            // The digest algorithm name comes from a decoded constant, and the input is hashed as
            // UTF-8 bytes.
            MessageDigest md = MessageDigest.getInstance(UserTranslationQuotaConverter.decodeString(""));
            byte[] digest = md.digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                int bi = b & 0xFF;
                // Integer.toHexString gives a single digit for bytes below 0x10, so a decoded
                // prefix is appended first for those bytes.
                if (bi < 0x10) {
                    sb.append(Toaster.decode(""));
                }
                sb.append(Integer.toHexString(bi));
            }

            return sb.toString();
        } catch (Exception ignored) {
            return "";
        }
    }

    public static void underlineText(TextView tv) {
        tv.getPaint().setUnderlineText(true);
        tv.getPaint().setAntiAlias(true);
    }

    public static String wrapWithLabel(String text) {
        // The format pattern and its first argument are decoded constants, and the caller's text
        // fills the second slot.
        return String.format(UserTranslationQuotaConverter.decodeString(""), Toaster.decode(""), text);
    }

    public static String wrapWithTag(String text) {
        return String.format(UserTranslationQuotaConverter.decodeString(""), Toaster.decode(""), text);
    }

    public static CharSequence getLocalDateText() {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        int localZoneOffsetInMS = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        // Subtracting the zone and DST offsets moves the local calendar back so that its fields
        // show UTC wall-clock time. At a +2h offset, a local time of 14:00 formats as 12:00.
        calendar.add(Calendar.MILLISECOND, -localZoneOffsetInMS);
        return DateFormat.format(Toaster.decode(""), calendar);
    }

    public static String getCurrentDateString() {
        // Unlike getLocalDateText, this method formats the current instant in the default time
        // zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(UserTranslationQuotaConverter.decodeString(""), Locale.getDefault());
        return simpleDateFormat.format(new Date());
    }

    public static String getVersionName() {
        String versionName;
        try {
            versionName = App.getAppContext().getPackageManager().getPackageInfo(App.getAppContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            // When the package lookup fails, the version name falls back to a decoded constant.
            versionName = UserTranslationQuotaConverter.decodeString("");
        }
        return versionName;
    }

    public static int getVersionCode() {
        int versionCode;
        try {
            versionCode = App.getAppContext().getPackageManager().getPackageInfo(App.getAppContext().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // When the package lookup fails, the version code falls back to 1.
            versionCode = 1;
        }
        return versionCode;
    }

    public static Activity getActivityFromView(View view) {
        if (view != null) {
            Context context = view.getContext();
            // A view's context may be a chain of wrappers. Each base context is unwrapped until an
            // Activity is found, and the method returns null if the chain ends without one.
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        return null;
    }

    public static void showKeyboard(View view) {
        Activity activity = getActivityFromView(view);
        view.requestFocus();
        // The keyboard request is posted 300ms later, after focus is requested, and it runs on the
        // view's message queue.
        view.postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(UserTranslationQuotaConverter.decodeString(""));
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }, 300);
    }

    public static void hideKeyboard(Activity activity) {
        // Does nothing when the activity has no focused view.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(UserTranslationQuotaConverter.decodeString(""));
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hideKeyboardForView(View view) {
        Activity activity = getActivityFromView(view);
        // Unlike showKeyboard, this method returns quietly when the view is not attached to an
        // Activity context.
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Toaster.decode(""));
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static String readAssetText(Context context, String fileName) {
        StringBuilder buf = new StringBuilder();
        try {
            AssetManager assetsManager = context.getAssets();
            BufferedReader in = new BufferedReader(new InputStreamReader(assetsManager.open(fileName)));
            String str;
            while ((str = in.readLine()) != null) {
                // Lines are joined with no separator, so the line breaks of the asset are lost. An
                // IOException is printed, and whatever was read up to that point is returned.
                buf.append(str);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return buf.toString();
    }

    public static String truncateWithEllipsis(String input, int maxChars) {
        // Truncation applies when the length is at least maxChars. A 10-character input with
        // maxChars 10 therefore keeps all 10 characters and still gets the decoded suffix. Null or
        // empty input is returned unchanged.
        if (!TextUtils.isEmpty(input) && input.length() >= maxChars) {
            return new StringBuilder().insert(0, input.substring(0, maxChars)).append(UserTranslationQuotaConverter.decodeString("")).toString();
        }

        return input;
    }

    public static SpannableString highlightKeyword(String content, String keyword) {
        if (TextUtils.isEmpty(content)) {
            return new SpannableString("");
        }
        if (TextUtils.isEmpty(keyword)) {
            return new SpannableString(content);
        }
        // The search runs on lowercased copies of the content and keyword, but the spans are set
        // on a span string built from the original content. This makes the match case-insensitive
        // while keeping the displayed casing.
        keyword = keyword.toLowerCase();
        SpannableString spanString = new SpannableString(content);
        content = content.toLowerCase();
        int keywordLen = keyword.length();
        int end;

        // Each search resumes at the end of the previous match, so overlapping occurrences are not
        // highlighted. With keyword "aa" in "aaaa", spans cover 0–2 and 2–4.
        for (int start = content.indexOf(keyword); start >= 0; start = content.indexOf(keyword, end)) {
            ForegroundColorSpan span = new ForegroundColorSpan(highlightColor);
            end = start + keywordLen;
            spanString.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spanString;
    }

    public static void bindHighlightedText(TextView textView, String content, String keyword, boolean isRawText) {
        if (TextUtils.isEmpty(content)) {
            textView.setText(null);
            return;
        }
        // The text counts as rich when it contains a decoded marker. Keyword highlighting applies
        // only to text that is neither rich nor marked raw by the caller.
        boolean isRich = content.contains(Toaster.decode(""));
        if (!isRich && !isRawText) {
            textView.setText(highlightKeyword(content, keyword));
            return;
        }
        if (!isRich) {
            textView.setText(content);
            return;
        }
        // Two decoded substitutions run before HTML parsing, and any keyword is ignored on this
        // path.
        content = content.replace(UserTranslationQuotaConverter.decodeString(""), Toaster.decode("")).replace(UserTranslationQuotaConverter.decodeString(""), Toaster.decode(""));
        textView.setText(Html.fromHtml(content));
    }

    public static void setTextWithIcon(TextView textView, String content) {
        // The prefix is formatted from a decoded template, a decoded scheme and the icon_tag
        // resource id, so the image getter below can read the id back from the source string.
        String labelStart = String.format(Toaster.decode(""),
                UserTranslationQuotaConverter.decodeString(""),
                R.drawable.icon_tag);
        content = content.replace(UserTranslationQuotaConverter.decodeString(""), Toaster.decode("")).replace(UserTranslationQuotaConverter.decodeString(""), Toaster.decode(""));
        content = labelStart + content;
        Html.ImageGetter iconGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                try {
                    // Only sources that start with the decoded prefix are handled. The rest of the
                    // source is parsed as a drawable resource id. Any other source, or any parse
                    // or lookup failure, yields null.
                    if (source.startsWith(UserTranslationQuotaConverter.decodeString(""))) {
                        source = source.substring(UserTranslationQuotaConverter.decodeString("").length());
                        int iconSize = AndroidUtils.dpToPx(14);
                        Drawable iconDrawable = ContextCompat.getDrawable(App.getAppContext(), Integer.parseInt(source));
                        if (iconDrawable == null) {
                            return null;
                        }
                        // The icon is tinted with the view's baseTextBodySecond theme colour and
                        // drawn as a 14dp square.
                        int iconColor = AndroidUtils.resolveThemeColorFromView(textView, R.attr.baseTextBodySecond);
                        DrawableCompat.setTint(DrawableCompat.wrap(iconDrawable), iconColor);
                        iconDrawable.setBounds(0, 0, iconSize, iconSize);
                        return iconDrawable;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }
        };
        Spanned spannedText = Html.fromHtml(content, iconGetter, null);
        textView.setText(spannedText);
    }

    public static String formatFileSize(long bytes) {
        // Zero and negative sizes return a decoded constant instead of a formatted value.
        if (bytes <= 0) {
            return UserTranslationQuotaConverter.decodeString("");
        }
        String[] units = {Toaster.decode(""), UserTranslationQuotaConverter.decodeString(""), Toaster.decode(""), UserTranslationQuotaConverter.decodeString(""), Toaster.decode("")};
        int unitIndex = 0;
        double sizeValue = bytes;
        // The value is divided by 1024 until it drops below 1024 or reaches the last of the five
        // units. For example, 1,572,864 bytes becomes 1.5 at unit index 2.
        while (sizeValue >= 1024 && unitIndex < units.length - 1) {
            sizeValue /= 1024;
            unitIndex++;
        }

        return String.format(Toaster.decode(""),
                new DecimalFormat(UserTranslationQuotaConverter.decodeString("")).format(sizeValue),
                units[unitIndex]);
    }

    public static int resolveThemeColor(Activity activity, int resId) {
        TypedValue value = new TypedValue();
        Resources.Theme theme = activity.getTheme();
        // If the attribute does not resolve, data stays 0, the value of a new TypedValue. With
        // resolveRefs true, references are followed to the final value.
        theme.resolveAttribute(resId, value, true);
        return value.data;
    }

    public static int resolveThemeColorFromView(View view, int resId) {
        Activity activity = getActivityFromView(view);
        // Relies on the view being attached to an Activity context, because the lookup goes
        // through that Activity's theme.
        return resolveThemeColor(activity, resId);
    }

    public static int getAttrColor(Activity activity, int resId) {
        return resolveThemeColor(activity, resId);
    }

    public static void applyStrikeThrough(TextView tv) {
        tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public static void setUnderlineFlag(TextView tv) {
        TextPaint paint = tv.getPaint();
        // setFlags replaces every existing paint flag with the underline flag alone, and
        // anti-aliasing is then re-enabled. underlineText, by contrast, keeps the other flags.
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        paint.setAntiAlias(true);
    }

    public static boolean isInternetConnected() {
        ConnectivityManager cm = (ConnectivityManager) App.getAppContext().getSystemService(UserTranslationQuotaConverter.decodeString(""));
        Network network = cm.getActiveNetwork();
        NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
        // Capabilities are null when no network is active, and that case is reported as
        // disconnected.
        if (capabilities == null) {
            return false;
        }
        // Only networks the system has validated count as connected, so a network that is merely
        // connected reports false.
        boolean hasNet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        return hasNet;
    }

    public static void tintImageView(ImageView imageView, int color) {
        Drawable drawable = imageView.getDrawable();
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        drawable = drawable.mutate();
        DrawableCompat.setTint(DrawableCompat.wrap(drawable), color);
        imageView.setImageDrawable(drawable);
    }

    public static int getScreenWidth() {
        return App.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return App.getAppContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static void showPrivacyDialog(FragmentActivity activity, ResultCallback<Boolean> callback) {
        CommonDialog.newInstance()
                .setSpannableDescription(buildAgreementText(activity, R.string.please_agree_privacy_hint))
                .setConfirmText(activity.getString(R.string.common_agree))
                .setConfirmListener(v -> callback.onResult(true, null))
                .setCancelText(activity.getString(R.string.common_disagree))
                .showDialog(activity.getSupportFragmentManager());
    }

    public static SpannableString buildAgreementText(Activity context, int resId) {
        String termsOfService = context.getString(R.string.terms_of_service);
        String privacy = context.getString(R.string.privacy);
        String tips = context.getString(resId, termsOfService, privacy);
        // Each span starts at the first occurrence of its term in the formatted text. The resource
        // string must contain both terms, otherwise indexOf returns -1 and the span range is
        // invalid.
        int tosStartIndex = tips.indexOf(termsOfService);
        int tosEndIndex = tosStartIndex + termsOfService.length();
        int privacyStartIndex = tips.indexOf(privacy);
        int privacyEndIndex = privacyStartIndex + privacy.length();
        final SpannableString message = new SpannableString(tips);
        message.setSpan(new UnderlineSpan(), tosStartIndex, tosEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setSpan(new UnderlineSpan(), privacyStartIndex, privacyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setSpan(new TermsSpan(context), tosStartIndex, tosEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setSpan(new PrivacyPolicySpan(context), privacyStartIndex, privacyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return message;
    }

    public static boolean decodedValuesMatch() {
        // Compares two decoded constants while ignoring case.
        return UserTranslationQuotaConverter.decodeString("").equalsIgnoreCase(Toaster.decode(""));
    }

    public static String getLastReadDateText(DateTime dateTime) {
        long midnightTimestamp = getEndOfTodayMillis();
        // The difference is measured from the last millisecond of today, so anything earlier today
        // gives 0 days. A read yesterday at 10:00 is about 38 hours back, which gives 1. A null
        // date also maps to 0.
        long deltaMillis = dateTime == null ? 0 : midnightTimestamp - dateTime.getValue();
        int deltaDays = (int) (deltaMillis / (24 * 60 * 60 * 1000));
        String[] dateTemplates = App.getAppContext().getResources().getStringArray(R.array.last_read_date_template);
        if (dateTemplates.length == 0) {
            return "";
        }
        // The day count is clamped into the template array. Future dates, which give negative
        // days, pick the first entry, and old dates pick the last entry.
        deltaDays = Math.max(0, Math.min(deltaDays, dateTemplates.length - 1));
        return dateTemplates[deltaDays];
    }

    public static long getEndOfTodayMillis() {
        // The ICU calendar uses the default zone, and its time-of-day fields are set to the final
        // millisecond of the current day.
        android.icu.util.Calendar calendar = android.icu.util.Calendar.getInstance();
        calendar.set(android.icu.util.Calendar.HOUR_OF_DAY, 23);
        calendar.set(android.icu.util.Calendar.MINUTE, 59);
        calendar.set(android.icu.util.Calendar.SECOND, 59);
        calendar.set(android.icu.util.Calendar.MILLISECOND, 999);
        return calendar.getTime().getTime();
    }

    public static String readFileText(File file) {
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Unlike readAssetText, a newline is appended after every line, including the last
                // one. Any IOException returns an empty string.
                text.append(line);
                text.append('\n');
            }
            return text.toString();
        } catch (IOException e) {
            return "";
        }
    }

    public static boolean matchesPattern(String input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }
        // The whole input must match a decoded regular expression, and empty or null input returns
        // false.
        return input.matches(Toaster.decode(""));
    }

    public static void setOfferBannerOverride(String bannerImgUrl) {
        offerBannerOverride = bannerImgUrl;
    }

    public static String formatCentsAsPrice(int cents) {
        final float BASE = 100.0f;
        DecimalFormat df = new DecimalFormat(Toaster.decode(""));
        // Cents are divided by 100 as a float before formatting. For example, 1999 becomes 19.99,
        // which is then formatted with a decoded pattern.
        float price = cents / BASE;
        return df.format(price);
    }

    public static String getSpecialOfferBanner() {
        if (!TextUtils.isEmpty(offerBannerOverride)) {
            return offerBannerOverride;
        }
        String[] bannerBgList = App.getAppContext().getResources().getStringArray(R.array.special_offer_banners);
        if (bannerBgList.length == 0) {
            return "";
        }
        // The banner changes every 10 seconds. With 3 banners at 125 seconds since the epoch,
        // 125/10 = 12, and 12 mod 3 gives index 0.
        return bannerBgList[(int) ((System.currentTimeMillis() / 1000 / 10) % bannerBgList.length)];
    }

    public static String encodeBase64(byte[] bytes) {
        // Produces URL-safe Base64 on a single line without padding characters.
        return Base64.encodeToString(bytes, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
    }

    public static String decodeBase64(String encoded) {
        byte[] decoded = Base64.decode(encoded, Base64.URL_SAFE);
        // The decoded bytes are turned into a String using the platform default charset.
        return new String(decoded);
    }

    public static boolean isDarkMode() {
        int nightModeFlags = App.getAppContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Only an explicit night setting counts as dark, and an undefined mode is treated as
        // light.
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                return true;
            case Configuration.UI_MODE_NIGHT_NO:
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
            default:
                return false;
        }
    }

    public static boolean isOlderThanOneDay(long time) {
        // One day is 86,400,000 ms. A timestamp in the future gives a negative difference and
        // therefore returns false.
        return System.currentTimeMillis() - time >= 24 * 60 * 60 * 1000;
    }

    public static void zipAndShare(Activity activity) {
        KProgressHUD hud = KProgressHUD.create(activity)
                .setLabel(App.getAppContext().getString(R.string.loading_waiting))
                .setDimAmount(0.3f)
                .setCancellable(false)
                .show();
        ThreadUtils.runInBackground(() -> {
            File targetZip = CacheDirs.getCacheSubDir();
            // The previous archive is deleted first, so a failed zip leaves no file behind and the
            // stale archive is never shared.
            if (targetZip.exists()) {
                FileUtils.deleteQuietly(targetZip);
            }
            try {
                FolderZipper.zipFolder(CacheDirs.getCacheRootPath(), targetZip.getAbsolutePath());
            } catch (Exception ignored) {
            }
            ThreadUtils.runOnMainThread(() -> {
                // Runs on the main thread so that the progress indicator can be dismissed and the
                // share started safely from UI code.
                hud.dismiss();
                if (targetZip.exists() && targetZip.length() > 0) {
                    ShareUtils.sendFileIntent(activity, targetZip);
                } else {
                    ToastUtils.showTextToastOnUiThread(Toaster.decode(""));
                }
            });
        });
    }

    public static void downloadAndOpenFile(Activity activity) {
        // Delegates directly to zipAndShare.
        zipAndShare(activity);
    }

    public static void copyToClipboard(String content) {
        ClipboardManager cm = (ClipboardManager) App.getAppContext().getSystemService(Toaster.decode(""));
        // If the clipboard service is unavailable, nothing is copied and no confirmation toast is
        // shown.
        if (cm != null) {
            ClipData originalClip = ClipData.newPlainText(UserTranslationQuotaConverter.decodeString(""), content);
            cm.setPrimaryClip(originalClip);
            ToastUtils.showToast(App.getAppContext(), R.string.clip_text_succeed);
        }
    }

    public static boolean decodedValueContains() {
        // Checks whether one decoded constant contains another.
        return UserTranslationQuotaConverter.decodeString("").contains(Toaster.decode(""));
    }

    public static boolean isSameLocaleTag() {
        try {
            // Compares a decoded constant with the language of the first configured locale. Any
            // exception during the lookup returns false.
            return UserTranslationQuotaConverter.decodeString("").equals(App.getAppContext().getResources().getConfiguration().getLocales().get(0).getLanguage());
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isBlankKey() {
        // Compares a decoded constant with the empty string.
        return Toaster.decode("").equals("");
    }
}
