/*
 * Stores and reads small pieces of app state (strings, ints, longs, booleans, and JSON-encoded
 * lists and sets) in Android SharedPreferences through static methods. Each accessor opens its
 * preference file through App.getAppContext() and resolves the file name at call time with
 * PrefKeys.TaskBase.decode or ReadingRecordUiState.decodeString, so no preference handle is kept
 * between calls. Writers that return commit()'s result block until the write finishes and report
 * whether it succeeded, while most of the rest use apply(), which queues the write and returns at
 * once. The recent-item list, the date list, the integer set and the counters are
 * read-modify-write helpers: they load the current value, change it in memory and store it again,
 * so each result depends on what earlier calls stored. Booleans whose key is passed in go through
 * saveBooleanByKey and loadBooleanByKey, which open one shared file.
 */
package com.dormenix.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.dormenix.App;
import com.dormenix.readinglist.ReadingRecordUiState;
import com.dormenix.service.PrefKeys;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class AppPrefs {
    /**
     * Each of these constants is computed once, when the class is initialized, by calling the same
     * decoders that the methods call at run time.
     */
    private static final String prefKey01 = PrefKeys.TaskBase.decode("");
    private static final String prefKey02 = ReadingRecordUiState.decodeString("");
    private static final String prefKey03 = PrefKeys.TaskBase.decode("");
    private static final String prefKey04 = ReadingRecordUiState.decodeString("");
    private static final String prefKey05 = PrefKeys.TaskBase.decode("");
    private static final String prefKey06 = ReadingRecordUiState.decodeString("");
    private static final String prefKey07 = PrefKeys.TaskBase.decode("");
    private static final String prefKey08 = ReadingRecordUiState.decodeString("");
    private static final String prefKey09 = PrefKeys.TaskBase.decode("");
    private static final String prefKey10 = ReadingRecordUiState.decodeString("");
    private static final String prefKey11 = PrefKeys.TaskBase.decode("");
    private static final String prefKey12 = ReadingRecordUiState.decodeString("");
    private static final String prefKey13 = PrefKeys.TaskBase.decode("");
    private static final String prefKey14 = ReadingRecordUiState.decodeString("");
    private static final String prefKey15 = PrefKeys.TaskBase.decode("");
    private static final String prefKey16 = ReadingRecordUiState.decodeString("");
    private static final String prefKey17 = PrefKeys.TaskBase.decode("");
    private static final String prefKey18 = ReadingRecordUiState.decodeString("");
    private static final String prefKey19 = PrefKeys.TaskBase.decode("");
    private static final String prefKey20 = ReadingRecordUiState.decodeString("");
    private static final String prefKey21 = PrefKeys.TaskBase.decode("");
    private static final String prefKey22 = ReadingRecordUiState.decodeString("");
    private static final String prefKey23 = PrefKeys.TaskBase.decode("");
    private static final String prefKey24 = ReadingRecordUiState.decodeString("");
    private static final String prefKey25 = PrefKeys.TaskBase.decode("");
    private static final String prefKey26 = ReadingRecordUiState.decodeString("");
    private static final String prefKey27 = PrefKeys.TaskBase.decode("");
    private static final String prefKey28 = ReadingRecordUiState.decodeString("");
    private static final String prefKey29 = PrefKeys.TaskBase.decode("");
    private static final String prefKey30 = ReadingRecordUiState.decodeString("");
    private static final String prefKey31 = PrefKeys.TaskBase.decode("");
    private static final String prefKey32 = ReadingRecordUiState.decodeString("");
    private static final String prefKey33 = PrefKeys.TaskBase.decode("");
    private static final String prefKey34 = ReadingRecordUiState.decodeString("");
    private static final String prefKey35 = PrefKeys.TaskBase.decode("");
    private static final String prefKey36 = ReadingRecordUiState.decodeString("");
    private static final String prefKey37 = PrefKeys.TaskBase.decode("");
    private static final String prefKey38 = ReadingRecordUiState.decodeString("");
    private static final String prefKey39 = PrefKeys.TaskBase.decode("");
    private static final String prefKey40 = ReadingRecordUiState.decodeString("");
    private static final String prefKey41 = PrefKeys.TaskBase.decode("");
    private static final String prefKey42 = ReadingRecordUiState.decodeString("");
    private static final String prefKey43 = PrefKeys.TaskBase.decode("");
    private static final String prefKey44 = ReadingRecordUiState.decodeString("");
    private static final String prefKey45 = PrefKeys.TaskBase.decode("");
    private static final String prefKey46 = ReadingRecordUiState.decodeString("");
    private static final String prefKey47 = PrefKeys.TaskBase.decode("");
    private static final String prefKey48 = ReadingRecordUiState.decodeString("");
    private static final String prefKey49 = PrefKeys.TaskBase.decode("");

    /**
     * Stores the string with apply(), so this returns before the write reaches disk; passing null
     * to putString removes the key instead of storing a value.
     */
    public static void saveTokenString(String testToken) {
        SharedPreferences sp = App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE);
        sp.edit().putString(ReadingRecordUiState.decodeString(""), testToken).apply();
    }

    /**
     * Returns the stored string, or the caller's defValue when the key is absent from that file.
     */
    public static String loadStringOrDefault(String defValue) {
        SharedPreferences sp = App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE);
        return sp.getString(PrefKeys.TaskBase.decode(""), defValue);
    }

    /**
     * Defaults to true, so the flag reads as enabled until false is stored under its key in the
     * shared boolean file.
     */
    public static boolean isEnabledDefaultTrue() {
        return loadBooleanByKey(PrefKeys.TaskBase.decode(""), true);
    }

    /**
     * Writes false through saveBooleanByKey, which commits synchronously; the commit result is
     * discarded here.
     */
    public static void resetFlag() {
        saveBooleanByKey(ReadingRecordUiState.decodeString(""), false);
    }

    /**
     * All three values go into one editor and a single commit(), so they are written together; the
     * return value is commit()'s success flag.
     */
    public static boolean saveThreeStrings(String str1, String str2, String str3) {
        SharedPreferences.Editor edit = App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE).edit();
        edit.putString(PrefKeys.TaskBase.decode(""), str1);
        edit.putString(ReadingRecordUiState.decodeString(""), str2);
        edit.putString(PrefKeys.TaskBase.decode(""), str3);
        return edit.commit();
    }

    /**
     * Synchronous single-string write; returns false if commit() fails to persist.
     */
    public static boolean saveStringSync(String str) {
        SharedPreferences.Editor edit = App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE).edit();
        edit.putString(PrefKeys.TaskBase.decode(""), str);
        return edit.commit();
    }

    /**
     * Returns null, not an empty string, when nothing is stored.
     */
    public static String loadStringNullable() {
        SharedPreferences sharedPreferences = App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefKeys.TaskBase.decode(""), null);
    }

    /**
     * The same null-when-absent read, but the file and the key are resolved through the opposite
     * decoders from loadStringNullable.
     */
    public static String loadStringAlt() {
        return App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE).getString(ReadingRecordUiState.decodeString(""), null);
    }

    /**
     * Returns null when the key is absent.
     */
    public static String loadStringB() {
        return App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE).getString(PrefKeys.TaskBase.decode(""), null);
    }

    /**
     * Reads two strings from one file and returns them as a Pair only when both are present.
     */
    public static Pair<String, String> loadStringPair() {
        SharedPreferences sp = App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE);
        String rand = sp.getString(PrefKeys.TaskBase.decode(""), null);
        String magic = sp.getString(ReadingRecordUiState.decodeString(""), null);
        // If either value fails StringHelper.isNullOrEmptyLength, the whole result is null, so
        // callers get both values or neither.
        if (StringHelper.isNullOrEmptyLength(rand) || StringHelper.isNullOrEmptyLength(magic)) {
            return null;
        }
        return new Pair<>(rand, magic);
    }

    /**
     * Both puts share one chained editor and a single commit(), so the two values are stored
     * together; returns commit()'s result.
     */
    public static boolean saveStringPair(String rand, String magic) {
        return App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE).edit()
                .putString(PrefKeys.TaskBase.decode(""), rand)
                .putString(ReadingRecordUiState.decodeString(""), magic).commit();
    }

    /**
     * Defaults to 1, not 0, when the key is absent.
     */
    public static int loadIntDefaultOne() {
        SharedPreferences sp = App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE);
        return sp.getInt(ReadingRecordUiState.decodeString(""), 1);
    }

    /**
     * Synchronous int write; returns whether commit() succeeded.
     */
    public static boolean saveIntSync(int intValue) {
        return App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE).edit()
                .putInt(PrefKeys.TaskBase.decode(""), intValue).commit();
    }

    /**
     * Returns 1 when nothing is stored.
     */
    public static int loadIntOne() {
        SharedPreferences sharedPreferences = App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE);
        return sharedPreferences.getInt(PrefKeys.TaskBase.decode(""), 1);
    }

    /**
     * Commits the int synchronously and returns the outcome.
     */
    public static boolean saveIntAlt(int intValue) {
        return App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE).edit()
                .putInt(ReadingRecordUiState.decodeString(""), intValue).commit();
    }

    /**
     * Follows the same both-or-null rule as loadStringPair, with the file and the two keys
     * resolved through the other pairing of decoders.
     */
    public static Pair<String, String> loadStringPairAlt() {
        SharedPreferences sp = App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE);
        String rand = sp.getString(ReadingRecordUiState.decodeString(""), null);
        String magic = sp.getString(PrefKeys.TaskBase.decode(""), null);
        if (StringHelper.isNullOrEmptyLength(rand) || StringHelper.isNullOrEmptyLength(magic)) {
            return null;
        }
        return new Pair<>(rand, magic);
    }

    /**
     * Writes both strings in one commit(); a null argument removes that key rather than storing
     * null.
     */
    public static boolean saveStringPairAlt(String rand, String magic) {
        return App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE).edit()
                .putString(ReadingRecordUiState.decodeString(""), rand)
                .putString(PrefKeys.TaskBase.decode(""), magic).commit();
    }

    /**
     * Returns 1 when the key is absent.
     */
    public static int loadIntDefaultOneAlt() {
        SharedPreferences sp = App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE);
        return sp.getInt(ReadingRecordUiState.decodeString(""), 1);
    }

    /**
     * Synchronous; true only when the commit reached storage.
     */
    public static boolean saveIntCommit(int intValue) {
        return App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE).edit()
                .putInt(ReadingRecordUiState.decodeString(""), intValue).commit();
    }

    /**
     * Returns 1 when nothing is stored.
     */
    public static int loadIntDefaultOneB() {
        SharedPreferences sp = App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE);
        return sp.getInt(PrefKeys.TaskBase.decode(""), 1);
    }

    /**
     * Commits synchronously and returns commit()'s result.
     */
    public static boolean saveIntCommitAlt(int intValue) {
        return App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE).edit()
                .putInt(ReadingRecordUiState.decodeString(""), intValue).commit();
    }

    /**
     * Stores a byte limit chosen by the flag and commits it synchronously.
     */
    public static boolean saveCacheSizeLimit(boolean isLargeCache) {
        SharedPreferences sp = App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE);
        // 200 * 1024 * 1024 = 209,715,200 bytes for the large case and 50 * 1024 * 1024 =
        // 52,428,800 otherwise; both are well below Integer.MAX_VALUE (2,147,483,647), so the int
        // product does not overflow.
        int cap = isLargeCache ? 200 * 1024 * 1024 : 50 * 1024 * 1024;
        return sp.edit().putInt(PrefKeys.TaskBase.decode(""), cap).commit();
    }

    /**
     * Falls back to 52,428,800 bytes, the value saveCacheSizeLimit uses for the small case, so an
     * unset limit reads as the small one.
     */
    public static int loadCacheSizeLimit() {
        SharedPreferences sp = App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE);
        return sp.getInt(ReadingRecordUiState.decodeString(""), 50 * 1024 * 1024);
    }

    /**
     * apply() updates the in-memory copy at once and writes to disk later, so a read straight
     * after this in the same process sees the new value.
     */
    public static void saveBooleanFlagA(boolean value) {
        SharedPreferences sp = App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE);
        sp.edit().putBoolean(ReadingRecordUiState.decodeString(""), value).apply();
    }

    /**
     * Returns false when the key has never been written.
     */
    public static boolean loadBooleanFalse() {
        return App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE)
                .getBoolean(ReadingRecordUiState.decodeString(""), false);
    }

    /**
     * clear() removes every entry in this one preference file and leaves other files alone;
     * commit() reports whether that worked.
     */
    public static boolean clearPrefs() {
        SharedPreferences sp = App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE);
        return sp.edit().clear().commit();
    }

    /**
     * Returns false when the key is absent.
     */
    public static boolean loadBooleanFalseAlt() {
        SharedPreferences sp = App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE);
        return sp.getBoolean(PrefKeys.TaskBase.decode(""), false);
    }

    /**
     * One-way setter: it only ever writes true, with apply().
     */
    public static void setBooleanTrue() {
        SharedPreferences sp = App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE);
        sp.edit().putBoolean(ReadingRecordUiState.decodeString(""), true).apply();
    }

    /**
     * Returns false when nothing is stored.
     */
    public static boolean loadBooleanFalseB() {
        SharedPreferences sp = App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE);
        return sp.getBoolean(PrefKeys.TaskBase.decode(""), false);
    }

    /**
     * Only writes true, asynchronously.
     */
    public static void setBooleanTrueAlt() {
        SharedPreferences sharedPreferences = App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(PrefKeys.TaskBase.decode(""), true).apply();
    }

    /**
     * Synchronous long write returning commit()'s result.
     */
    public static boolean saveLongSync(long longValue) {
        SharedPreferences.Editor editor = App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE).edit();
        editor.putLong(ReadingRecordUiState.decodeString(""), longValue);
        return editor.commit();
    }

    /**
     * Returns 0L when absent, which callers cannot tell apart from a stored zero.
     */
    public static long loadLong() {
        SharedPreferences sp = App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE);
        return sp.getLong(PrefKeys.TaskBase.decode(""), 0L);
    }

    /**
     * Commits the long synchronously and reports success.
     */
    public static boolean saveLongAlt(long longValue) {
        SharedPreferences.Editor editor = App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE).edit();
        editor.putLong(PrefKeys.TaskBase.decode(""), longValue);
        return editor.commit();
    }

    /**
     * Returns 0L when the key is missing.
     */
    public static long loadLongAlt() {
        SharedPreferences sp = App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE);
        return sp.getLong(ReadingRecordUiState.decodeString(""), 0L);
    }

    /**
     * Synchronous long write; returns commit()'s result.
     */
    public static boolean saveLongB(long longValue) {
        SharedPreferences.Editor editor = App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE).edit();
        editor.putLong(PrefKeys.TaskBase.decode(""), longValue);
        return editor.commit();
    }

    /**
     * Returns 0L when nothing is stored.
     */
    public static long loadLongB() {
        SharedPreferences sp = App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE);
        return sp.getLong(PrefKeys.TaskBase.decode(""), 0L);
    }

    /**
     * Defaults to true when the key is absent.
     */
    public static boolean loadBooleanTrue() {
        SharedPreferences sp = App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE);
        return sp.getBoolean(PrefKeys.TaskBase.decode(""), true);
    }

    /**
     * Stores the caller's value with apply().
     */
    public static void saveBooleanFlagB(boolean value) {
        SharedPreferences sp = App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE);
        sp.edit().putBoolean(ReadingRecordUiState.decodeString(""), value).apply();
    }

    /**
     * Decodes a JSON array of strings; a missing, empty or malformed value gives a new empty
     * ArrayList, and Gson builds List values as ArrayList, so callers can change the result.
     */
    public static List<String> loadStringList() {
        SharedPreferences sp = App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE);
        String json = sp.getString(PrefKeys.TaskBase.decode(""), null);
        
        // TextUtils.isEmpty covers both null (missing key) and an empty stored string.
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        
        try {
            Gson gson = new Gson();
            // The anonymous subclass captures List<String> as a java.lang.reflect.Type; this
            // TypeToken is Guava's, and Gson accepts its getType() result directly.
            TypeToken<List<String>> type = new TypeToken<List<String>>(){};
            return gson.fromJson(json, type.getType());
        } catch (Exception e) {
            // Parse errors are printed and swallowed, so a corrupt value behaves like an empty
            // list until something overwrites it.
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Keeps a most-recent-first list of at most eight ids: the given id moves to the front,
     * repeats collapse, and entries beyond eight drop off the end.
     */
    public static void addRecentItem(String personId) {
        // Null or empty ids return without reading or writing storage.
        if (TextUtils.isEmpty(personId)) {
            return;
        }
        
        List<String> items = loadStringList();
        // Removing first means that re-adding an id moves it instead of duplicating it: [a, b, c]
        // plus b becomes [b, a, c]; remove(Object) drops only the first match.
        items.remove(personId);
        items.add(0, personId);
        
        // With eight stored ids a to h, adding i gives nine entries [i, a..h]; subList(0, 8) keeps
        // [i, a..g] and drops h.
        if (items.size() > 8) {
            items = items.subList(0, 8);
        }
        
        SharedPreferences sp = App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = gson.toJson(items);
        // apply() queues the JSON write, so this returns before it reaches disk.
        sp.edit().putString(PrefKeys.TaskBase.decode(""), json).apply();
    }

    /**
     * Returns the index the id held before removal, or -1 when it is absent, in which case nothing
     * is written. Example: [x, y, z] with y returns 1 and stores [x, z].
     */
    public static int removeListItem(String personId) {
        List<String> items = loadStringList();
        int position = items.indexOf(personId);
        
        if (position >= 0) {
            items.remove(position);
            
            SharedPreferences sp = App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = gson.toJson(items);
            sp.edit().putString(PrefKeys.TaskBase.decode(""), json).apply();
        }
        
        return position;
    }

    /**
     * Removes one key asynchronously; other entries in that file are kept.
     */
    public static void removeKey() {
        SharedPreferences sp = App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE);
        sp.edit().remove(PrefKeys.TaskBase.decode("")).apply();
    }

    /**
     * Writes userId only when it is non-empty and no non-empty value is already stored, so the
     * first successful caller wins. Returns false for empty input, for an existing value, or when
     * commit() fails.
     */
    public static boolean saveIfAbsent(String userId) {
        if (StringHelper.isNullOrEmptyLength(userId)) {
            return false;
        }
        SharedPreferences sp = App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE);
        String existingUserId = sp.getString(ReadingRecordUiState.decodeString(""), null);
        if (!StringHelper.isNullOrEmptyLength(existingUserId)) {
            return false;
        }
        return sp.edit().putString(PrefKeys.TaskBase.decode(""), userId).commit();
    }

    /**
     * Returns the stored id when there is one; otherwise it creates a random UUID and returns it
     * only if saveIfAbsent reports that it was written.
     */
    public static String getOrCreateUuid() {
        SharedPreferences sp = App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE);
        String id = sp.getString(PrefKeys.TaskBase.decode(""), null);
        if (StringHelper.isNullOrEmptyLength(id)) {
            String newId = UUID.randomUUID().toString();
            // saveIfAbsent reads again before writing and will not overwrite a non-empty value
            // already in place.
            if (saveIfAbsent(newId)) {
                return newId;
            }
        }
        // Reached when an id was already stored or when saveIfAbsent declined; in the second case
        // this returns the null or empty value read at the start.
        return id;
    }

    /**
     * Null or empty ids return false before storage is touched; anything else is committed
     * synchronously.
     */
    public static boolean saveNonEmptyString(String id) {
        if (StringHelper.isNullOrEmptyLength(id)) {
            return false;
        }
        return App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE).edit()
                .putString(PrefKeys.TaskBase.decode(""), id).commit();
    }

    /**
     * Returns null when the key is absent.
     */
    public static String loadStringC() {
        return App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE)
                .getString(ReadingRecordUiState.decodeString(""), null);
    }

    /**
     * Reads true when nothing is stored, so the guide counts as not yet shown on first use.
     */
    public static boolean shouldShowAddReferenceGuide() {
        return loadBooleanByKey(ReadingRecordUiState.decodeString(""), true);
    }

    /**
     * Stores false through the committing helper; its result is discarded.
     */
    public static void markAddReferenceGuideShown() {
        saveBooleanByKey(ReadingRecordUiState.decodeString(""), false);
    }

    /**
     * Defaults to true when the key is absent.
     */
    public static boolean isFlagTrueB() {
        return loadBooleanByKey(ReadingRecordUiState.decodeString(""), true);
    }

    /**
     * Stores the caller's value in the shared boolean file via saveBooleanByKey.
     */
    public static void setFlagValue(boolean value) {
        saveBooleanByKey(PrefKeys.TaskBase.decode(""), value);
    }

    /**
     * Returns 0 when the key is missing.
     */
    public static int loadIntZero() {
        return App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE).getInt(ReadingRecordUiState.decodeString(""), 0);
    }

    /**
     * Read-modify-write: reads the count with default 0 and stores one more with apply(), so the
     * first call on a fresh file stores 1. At Integer.MAX_VALUE the addition wraps to
     * Integer.MIN_VALUE.
     */
    public static void incrementCounterA() {
        SharedPreferences sp = App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE);
        int currentTask = sp.getInt(PrefKeys.TaskBase.decode(""), 0);
        sp.edit().putInt(ReadingRecordUiState.decodeString(""), currentTask + 1).apply();
    }

    /**
     * Stores 0 explicitly instead of removing the key.
     */
    public static void resetCounterA() {
        App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE)
                .edit().putInt(PrefKeys.TaskBase.decode(""), 0).apply();
    }

    /**
     * Returns 0L when nothing is stored.
     */
    public static long loadLongC() {
        return App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE)
                .getLong(PrefKeys.TaskBase.decode(""), 0L);
    }

    /**
     * Queues the long with apply().
     */
    public static void saveLongAsync(long time) {
        App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE)
                .edit().putLong(PrefKeys.TaskBase.decode(""), time).apply();
    }

    /**
     * Returns 0 when the key is absent.
     */
    public static int loadIntZeroAlt() {
        SharedPreferences sp = App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE);
        return sp.getInt(PrefKeys.TaskBase.decode(""), 0);
    }

    /**
     * Same read-then-store-plus-one pattern as incrementCounterA, with default 0 and wraparound at
     * Integer.MAX_VALUE.
     */
    public static void incrementCounterB() {
        SharedPreferences sp = App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE);
        int currentTask = sp.getInt(ReadingRecordUiState.decodeString(""), 0);
        sp.edit().putInt(PrefKeys.TaskBase.decode(""), currentTask + 1).apply();
    }

    /**
     * Stores 0 asynchronously.
     */
    public static void resetCounterB() {
        SharedPreferences sp = App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE);
        sp.edit().putInt(PrefKeys.TaskBase.decode(""), 0).apply();
    }

    /**
     * Returns 0L when the key is missing.
     */
    public static long loadLongD() {
        SharedPreferences sp = App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE);
        return sp.getLong(ReadingRecordUiState.decodeString(""), 0L);
    }

    /**
     * Queues the long with apply().
     */
    public static void saveLongAsyncAlt(long time) {
        App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE)
                .edit().putLong(PrefKeys.TaskBase.decode(""), time).apply();
    }

    /**
     * Defaults to true when the key is absent.
     */
    public static boolean loadBooleanTrueAlt() {
        SharedPreferences sp = App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE);
        return sp.getBoolean(ReadingRecordUiState.decodeString(""), true);
    }

    /**
     * Asynchronous string write; null removes the key.
     */
    public static void saveStringAsync(String text) {
        App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE)
                .edit().putString(ReadingRecordUiState.decodeString(""), text).apply();
    }

    /**
     * Returns "" rather than null when absent, so callers need no null check.
     */
    public static String loadStringEmpty() {
        return App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE)
                .getString(ReadingRecordUiState.decodeString(""), "");
    }

    /**
     * Admits at most three distinct date strings: it records today's date and returns true when
     * there is room and today is not yet listed, otherwise it returns false.
     */
    public static boolean registerDeviceSlot() {
        String date;
        SharedPreferences sp = App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE);
        List<String> deviceDateArray = new ArrayList<>();
        
        // Defaults to "" so that a missing key takes the empty-list path below.
        String json = sp.getString(PrefKeys.TaskBase.decode(""), "");
        if (!TextUtils.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                TypeToken<List<String>> type = new TypeToken<List<String>>(){};
                deviceDateArray = gson.fromJson(json, type.getType());
            } catch (Exception e) {
                e.printStackTrace();
                // On a parse failure a key is queued for removal with apply() and the method
                // carries on with the empty list created above, so the stored dates no longer
                // count.
                sp.edit().remove(ReadingRecordUiState.decodeString("")).apply();
            }
        }
        
        // Checked before the date lookup, so once three dates are stored every later call returns
        // false whatever today is; [d1, d2, d3] stops here.
        if (deviceDateArray.size() >= 3) {
            return false;
        }
        
        date = AndroidUtils.getCurrentDateString();
        // A second call on the same date returns false without writing, so one day fills at most
        // one slot; [d1] with today d1 stays [d1].
        if (deviceDateArray.contains(date)) {
            return false;
        }
        
        deviceDateArray.add(date);
        
        Gson gson = new Gson();
        String newJson = gson.toJson(deviceDateArray);
        // Example: [d1, d2] with today d3 stores [d1, d2, d3] and returns true; the next call
        // stops at the size check. The write is queued with apply().
        sp.edit().putString(PrefKeys.TaskBase.decode(""), newJson).apply();
        return true;
    }

    /**
     * Stores false with apply().
     */
    public static void clearUpgradePending() {
        App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE).edit().putBoolean(
                PrefKeys.TaskBase.decode(""), 
                false
        ).apply();
    }

    /**
     * Reads true when the key has never been written.
     */
    public static boolean isUpgradePending() {
        return App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE).getBoolean(
                PrefKeys.TaskBase.decode(""), 
                true
        );
    }

    /**
     * Stores false asynchronously.
     */
    public static void clearBooleanB() {
        App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE).edit().putBoolean(
                PrefKeys.TaskBase.decode(""), 
                false
        ).apply();
    }

    /**
     * Defaults to true when nothing is stored.
     */
    public static boolean loadBooleanTrueC() {
        return App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE).getBoolean(
                PrefKeys.TaskBase.decode(""), 
                true
        );
    }

    /**
     * Stores false with apply().
     */
    public static void clearBooleanC() {
        App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE).edit().putBoolean(
                ReadingRecordUiState.decodeString(""), 
                false
        ).apply();
    }

    /**
     * Returns false when the key is absent.
     */
    public static boolean loadBooleanFalseC() {
        return App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE).getBoolean(
                PrefKeys.TaskBase.decode(""), 
                false
        );
    }

    /**
     * Stores the caller's value asynchronously.
     */
    public static void saveBooleanFlagC(boolean value) {
        App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE).edit().putBoolean(
                PrefKeys.TaskBase.decode(""), 
                value
        ).apply();
    }

    /**
     * Asynchronous string write; also called by loadStringWithFallback to copy a value it found.
     */
    public static void saveStringAsyncAlt(String text) {
        App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE)
                .edit().putString(PrefKeys.TaskBase.decode(""), text).apply();
    }

    /**
     * Reads a string and, when it is null, does a second lookup; a non-empty result from that
     * lookup is copied with saveStringAsyncAlt and returned.
     */
    public static String loadStringWithFallback() {
        String text = App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE)
                .getString(ReadingRecordUiState.decodeString(""), null);
        // Only a missing value (null) triggers the second lookup; a stored empty string is
        // returned as it is.
        if (text == null) {
            text = App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE)
                    .getString(ReadingRecordUiState.decodeString(""), null);
            // Null or empty values from the second lookup are returned without being copied.
            if (!TextUtils.isEmpty(text)) {
                saveStringAsyncAlt(text);
            }
        }
        return text;
    }

    /**
     * Stores true with apply(); loadBooleanWithFallback calls it when its second lookup reads
     * true.
     */
    public static void setBooleanTrueB() {
        App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE).edit().putBoolean(
                PrefKeys.TaskBase.decode(""),
                true
        ).apply();
    }

    /**
     * Returns true if either lookup reads true; when only the second one does, setBooleanTrueB
     * stores true before returning.
     */
    public static boolean loadBooleanWithFallback() {
        boolean result = App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE).getBoolean(
                ReadingRecordUiState.decodeString(""),
                false
        );
        // A stored false and a missing key both read as false here, and both lead to the second
        // lookup.
        if (!result) {
            result = App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE).getBoolean(
                    ReadingRecordUiState.decodeString(""),
                    false
            );
            if (result) {
                setBooleanTrueB();
                return true;
            }
        }
        return result;
    }

    /**
     * Only writes true, asynchronously.
     */
    public static void setBooleanTrueC() {
        App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE).edit().putBoolean(
                ReadingRecordUiState.decodeString(""),
                true
        ).apply();
    }

    /**
     * Returns false when nothing is stored.
     */
    public static boolean loadBooleanFalseD() {
        return App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE).getBoolean(
                ReadingRecordUiState.decodeString(""), 
                false
        );
    }

    /**
     * Defaults to true when the key is absent.
     */
    public static boolean loadBooleanTrueD() {
        return App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE).getBoolean(
                ReadingRecordUiState.decodeString(""), 
                true
        );
    }

    /**
     * Stores false with apply().
     */
    public static void clearBooleanD() {
        App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE).edit().putBoolean(
                PrefKeys.TaskBase.decode(""), 
                false
        ).apply();
    }

    /**
     * Records today's date string at most once per day: it stores it and returns true when it
     * differs from the stored date, and returns false when they match.
     */
    public static boolean saveIfChanged() {
        SharedPreferences sp = App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE);
        String storedDate = sp.getString(ReadingRecordUiState.decodeString(""), null);
        String today = AndroidUtils.getCurrentDateString();
        
        // today.equals(null) is false, so a missing stored date counts as a change and today is
        // written. Example: stored d1 and today d2 stores d2 and returns true; a second call on d2
        // returns false.
        if (today.equals(storedDate)) {
            return false;
        }
        
        sp.edit().putString(PrefKeys.TaskBase.decode(""), today).apply();
        return true;
    }

    /**
     * Decodes a JSON set of ints; a missing, empty or unparseable value gives a new empty HashSet.
     */
    public static Set<Integer> loadIntegerSet() {
        SharedPreferences sp = App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE);
        String json = sp.getString(PrefKeys.TaskBase.decode(""), "");
        
        // StringHelper.isNullOrEmpty guards the parse, and the empty catch below drops any parse
        // error without logging.
        if (!StringHelper.isNullOrEmpty(json)) {
            try {
                Gson gson = new Gson();
                TypeToken<Set<Integer>> type = new TypeToken<Set<Integer>>(){};
                return gson.fromJson(json, type.getType());
            } catch (Exception e) {
            }
        }
        return new HashSet<>();
    }

    /**
     * Adds the value to the stored set and writes the set back only if the value was not already
     * there.
     */
    public static void addIntegerToSet(int value) {
        SharedPreferences sp = App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE);
        String json = sp.getString(PrefKeys.TaskBase.decode(""), "");
        
        Gson gson = new Gson();
        Set<Integer> set = null;
        
        try {
            TypeToken<Set<Integer>> type = new TypeToken<Set<Integer>>(){};
            set = gson.fromJson(json, type.getType());
        } catch (Exception ignored) {
        }
        
        // Gson returns null for empty input and a parse failure leaves set null, so both cases
        // start from an empty set.
        if (set == null) {
            set = new HashSet<>();
        }
        
        // A duplicate returns early and nothing is written.
        if (set.contains(value)) {
            return;
        }
        
        // The enlarged set is serialized as a JSON array and queued with apply().
        set.add(value);
        
        sp.edit().putString(
                ReadingRecordUiState.decodeString(""), 
                gson.toJson(set)
        ).apply();
    }

    /**
     * Defaults to true in the shared boolean file.
     */
    public static boolean isFlagTrueC() {
        return loadBooleanByKey(PrefKeys.TaskBase.decode(""), true);
    }

    /**
     * Stores false through the committing helper; the result is ignored.
     */
    public static void clearFlagB() {
        saveBooleanByKey(ReadingRecordUiState.decodeString(""), false);
    }

    /**
     * Asynchronous string write; null removes the key.
     */
    public static void saveStringAsyncB(String user) {
        App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE)
                .edit().putString(PrefKeys.TaskBase.decode(""), user).apply();
    }

    /**
     * Returns null when nothing is stored.
     */
    public static String loadStringD() {
        return App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE)
                .getString(PrefKeys.TaskBase.decode(""), null);
    }

    /**
     * Returns 0L when the key is absent.
     */
    public static long loadLongE() {
        return App.getAppContext().getSharedPreferences(ReadingRecordUiState.decodeString(""), Context.MODE_PRIVATE)
                .getLong(PrefKeys.TaskBase.decode(""), 0L);
    }

    /**
     * Stores the current wall-clock time in milliseconds since the epoch, via apply().
     */
    public static void saveCurrentTime() {
        App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE)
                .edit().putLong(ReadingRecordUiState.decodeString(""), System.currentTimeMillis()).apply();
    }

    /**
     * Shared boolean writer: each caller-supplied key goes into the one file named by
     * PrefKeys.TaskBase.decode, and commit() makes the write synchronous and reports success.
     */
    public static boolean saveBooleanByKey(String key, boolean value) {
        SharedPreferences.Editor editor = App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /**
     * Shared boolean reader paired with saveBooleanByKey; it opens the file named by the same
     * decode call, so a key written there is read back here, with defaultValue when absent.
     */
    public static boolean loadBooleanByKey(String key, boolean defaultValue) {
        return App.getAppContext().getSharedPreferences(PrefKeys.TaskBase.decode(""), Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
