/*
 * A lazily created singleton reads and writes reader settings in the private SharedPreferences
 * file "read_config". Each getter returns a fixed default when its key is absent, and each setter
 * writes with apply. The translation target defaults to the English name of the system language.
 * The two language string arrays are read as parallel code and display-name lists.
 */
package com.dormenix.pdf2html;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ReadUtils {

    private static ReadUtils _instance;

    private static final String KEY_READ_CONFIG = "read_config";
    private static final String KEY_FONT_FAMILY = "key_font_family";
    private static final String KEY_ENABLE_TRANSLATE = "enable_translate";

    private static final String KEY_AUTO_FOCUS_PARAGRAPH = "auto_focus_paragraph";

    private static final String KEY_SHOW_SUMMARY_PARAGRAPH_GUIDE = "show_summary_paragraph_guide";

    private static final String KEY_SHOW_AI_ASSISTANT_GUIDE = "show_ai_assistant_guide";

    private static final String KEY_TRANSLATE_TARGET_LANGUAGE = "translate_target_language";

    private static final String KEY_REFLOW_ENGINE_ID = "reflow_engine_id";

    private static final String KEY_AI_SUMMARY_MODE = "ai_summary_mode";

    /**
     * Cached from the first Context passed to getSp; later Context arguments are not used for the
     * lookup.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Maps a system language code to the language name used as the default target; zh_tw is a key
     * produced in getDefaultLanguage, not a plain locale code.
     */
    private static final HashMap<String, String> SYSTEM_LANGUAGE_MAP = new HashMap<>();
    static {
        SYSTEM_LANGUAGE_MAP.put("en", "English");
        SYSTEM_LANGUAGE_MAP.put("es", "Spanish");
        SYSTEM_LANGUAGE_MAP.put("zh", "Simplified Chinese");
        SYSTEM_LANGUAGE_MAP.put("zh_tw", "Traditional Chinese");
        SYSTEM_LANGUAGE_MAP.put("ja", "Japanese");
        SYSTEM_LANGUAGE_MAP.put("ko", "Korean");
        SYSTEM_LANGUAGE_MAP.put("fr", "French");
        SYSTEM_LANGUAGE_MAP.put("de", "German");
        SYSTEM_LANGUAGE_MAP.put("nl", "Dutch");
        SYSTEM_LANGUAGE_MAP.put("it", "Italian");
        SYSTEM_LANGUAGE_MAP.put("pt", "Portuguese");
        SYSTEM_LANGUAGE_MAP.put("ru", "Russian");
        SYSTEM_LANGUAGE_MAP.put("ar", "Arabic");
    }

    private ReadUtils() {
        // empty impl
    }

    /**
     * Checks once outside the lock and again inside it so that, after the first creation, callers
     * skip synchronization.
     */
    public static ReadUtils get() {
        if (_instance == null) {
            synchronized (ReadUtils.class) {
                if (_instance == null) {
                    _instance = new ReadUtils();
                }
            }
        }

        return _instance;
    }

    public SharedPreferences getSp(Context context) {
        if (this.sharedPreferences == null) {
            this.sharedPreferences = context.getSharedPreferences(KEY_READ_CONFIG, Context.MODE_PRIVATE);
        }

        return this.sharedPreferences;
    }

    public String getFontFamily(Context context) {
        return this.getSp(context)
                .getString(KEY_FONT_FAMILY, "Default");
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a
     * following getter already sees the new value.
     */
    public void saveFontFamily(Context context, String fontFamily) {
        this.getSp(context)
                .edit()
                .putString(KEY_FONT_FAMILY, fontFamily)
                .apply();
    }

    /**
     * Translation is on unless explicitly saved as off.
     */
    public boolean enableTranslate(Context context) {
        return this.getSp(context)
                .getBoolean(KEY_ENABLE_TRANSLATE, true);
    }

    public void saveEnableTranslate(Context context, boolean enableTranslate) {
        this.getSp(context)
                .edit()
                .putBoolean(KEY_ENABLE_TRANSLATE, enableTranslate)
                .apply();
    }

    /**
     * The stored flag counts only when the AI summary mode is auto_focus_paragraph, which is also
     * that mode's default; any other saved mode returns false regardless of the flag.
     */
    public boolean autoFocusParagraph(Context context) {
        String aISummaryMode = this.getAISummaryMode(context);

        if (!"auto_focus_paragraph".equals(aISummaryMode)) return false;

        return this.getSp(context)
                .getBoolean(KEY_AUTO_FOCUS_PARAGRAPH, true);
    }

    public void saveAutoFocusParagraph(Context context, boolean autoFocus) {
        this.getSp(context)
                .edit()
                .putBoolean(KEY_AUTO_FOCUS_PARAGRAPH, autoFocus)
                .apply();
    }

    public boolean showSummaryParagraphGuide(Context context) {
        return this.getSp(context)
                .getBoolean(KEY_SHOW_SUMMARY_PARAGRAPH_GUIDE, true);
    }

    public void saveShowSummaryParagraphGuide(Context context, boolean showGuide) {
        this.getSp(context)
                .edit()
                .putBoolean(KEY_SHOW_SUMMARY_PARAGRAPH_GUIDE, showGuide)
                .apply();
    }

    public boolean showAIAssistantGuide(Context context) {
        return this.getSp(context)
                .getBoolean(KEY_SHOW_AI_ASSISTANT_GUIDE, true);
    }

    public void saveShowAIAssistantGuide(Context context, boolean showGuide) {
        this.getSp(context)
                .edit()
                .putBoolean(KEY_SHOW_AI_ASSISTANT_GUIDE, showGuide)
                .apply();
    }

    /**
     * zh with script Hant gives Traditional Chinese, zh with any other script gives Simplified
     * Chinese, ja gives Japanese, and a code missing from the map such as sv falls back to
     * English.
     */
    private String getDefaultLanguage() {
        String language = Locale.getDefault().getLanguage();

        // Special handling for Traditional Chinese
        if ("zh".equals(language) && "hant".equalsIgnoreCase(Locale.getDefault().getScript())) {
            language = "zh_tw";
        }

        if (ReadUtils.SYSTEM_LANGUAGE_MAP.containsKey(language)) {
            return ReadUtils.SYSTEM_LANGUAGE_MAP.get(language);
        }

        return "English";
    }

    /**
     * The default is computed from the current locale on each call, so it follows the system
     * language until a value is saved.
     */
    public String getTranslateTargetLanguage(Context context) {
        String defaultLanguage = this.getDefaultLanguage();

        return this.getSp(context)
                .getString(KEY_TRANSLATE_TARGET_LANGUAGE, defaultLanguage);
    }

    public void saveTranslateTargetLanguage(Context context, String language) {
        this.getSp(context)
                .edit()
                .putString(KEY_TRANSLATE_TARGET_LANGUAGE, language)
                .apply();
    }

    /**
     * Looks up the saved target in the code array and returns the display name at the same index;
     * returns an empty string when the saved value matches no code.
     */
    public String getSelectLanguageDisplayName(Context context) {
        String translateTargetLanguage = this.getTranslateTargetLanguage(context);

        String[] languageCodes = context.getResources().getStringArray(R.array.translate_language_code);
        String[] languageDisplayNames = context.getResources().getStringArray(R.array.translate_language_display_name);

        for (int i = 0; i < languageCodes.length; i++) {
            if (languageCodes[i].equals(translateTargetLanguage)) {
                return languageDisplayNames[i];
            }
        }

        return "";
    }

    /**
     * Builds (display name, code) pairs from the parallel arrays, so the display array must be at
     * least as long as the code array. Sorting compares only the first character of each display
     * name. The sort is stable, so names sharing a first character keep their array order, and an
     * empty display name would throw.
     */
    public List<Pair<String, String>> getLanguagePairList(Context context) {
        String[] languageCodes = context.getResources().getStringArray(R.array.translate_language_code);
        String[] languageDisplayNames = context.getResources().getStringArray(R.array.translate_language_display_name);

        List<Pair<String, String>> languagePairList = new ArrayList<>(languageCodes.length);

        for (int i = 0; i < languageCodes.length; i++) {
            languagePairList.add(Pair.create(languageDisplayNames[i], languageCodes[i]));
        }

        languagePairList.sort(Comparator.comparingInt(languagePair -> languagePair.first.charAt(0)));

        return languagePairList;
    }

    public void saveReflowEngineId(Context context, String engineId) {
        this.getSp(context)
                .edit()
                .putString(KEY_REFLOW_ENGINE_ID, engineId)
                .apply();
    }

    /**
     * Defaults to ReflowEngineType.Server when nothing is saved.
     */
    public String getReflowEngineId(Context context) {
        return this.getSp(context)
                .getString(KEY_REFLOW_ENGINE_ID, ReflowEngineType.Server);
    }

    /**
     * Defaults to auto_focus_paragraph, the one mode under which autoFocusParagraph can return
     * true.
     */
    public String getAISummaryMode(Context context) {
        return this.getSp(context)
                .getString(KEY_AI_SUMMARY_MODE, "auto_focus_paragraph");
    }

    public void saveAISummaryMode(Context context, String aISummaryMode) {
        this.getSp(context)
                .edit()
                .putString(KEY_AI_SUMMARY_MODE, aISummaryMode)
                .apply();
    }

}
