/*
 * Supplies per-page region layout data for AI reflow of shared documents, using a remote API, a
 * Room database, private SharedPreferences and files in the app cache. loadRegionMapAsync drives
 * the main path on a background thread. It loads the layout config, then tries a per-document map
 * cache, then a region-data cache, and only then convertShareLayout, which starts or resumes a
 * server conversion and polls it. Converted data is base64-encoded per page, cached, and delivered
 * on the main thread. checkAiReflowAvailable gates the feature by sign-in, document limits, cached
 * data and remaining quota.
 */
package com.dormenix.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Pair;

import androidx.fragment.app.FragmentManager;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.dormenix.App;
import com.dormenix.R;
import com.dormenix.api.ApiClient;
import com.dormenix.common.ResultCallback;
import com.dormenix.database.AppDatabase;
import com.dormenix.database.layout.LayoutMeta;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.database.user.UserInfoEntity;
import com.dormenix.exceptions.TranslateLimitException;
import com.dormenix.fragment.AIReflowQuotaDepletedDialogFragment;
import com.dormenix.model.ShowUpgradeEditionListener;
import com.dormenix.model.api.BaseResp;
import com.dormenix.model.api.CreateLayoutRequestBody;
import com.dormenix.model.api.JoinActivityRequestBody;
import com.dormenix.model.api.LayoutConfig;
import com.dormenix.model.api.QuotaResponse;
import com.dormenix.model.api.RegionLayout;
import com.dormenix.pdf2html.ReadUtils;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class LayoutRepository {
    private static final String CACHE_DIR_NAME = TranslateLimitException.decodeText("");
    private static final String STATE_DONE = JoinActivityRequestBody.decodeText("");
    private static final String STATE_PENDING = TranslateLimitException.decodeText("");
    private static final String STATE_FAILED = JoinActivityRequestBody.decodeText("");
    /**
     * The constructor is private, so the converting map and the lazily opened preferences are
     * shared by every caller of getInstance.
     */
    private static final LayoutRepository INSTANCE = new LayoutRepository();

    private LayoutRepository() {}

    public static LayoutRepository getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences = null;
    private SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = App.getAppContext().getSharedPreferences(TranslateLimitException.decodeText(""), Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * Acts as a cancel flag: convertShareLayout puts true before polling, and its loop exits once
     * the entry is missing or not true.
     */
    private final HashMap<String, Boolean> convertingShareIds = new HashMap<>();

    /**
     * Null or empty ids are ignored. Removing the entry stops a running poll loop at its next
     * check, which comes before each request.
     */
    public void stopConverting(String shareId) {
        if (TextUtils.isEmpty(shareId)) return;
        convertingShareIds.remove(shareId);
    }

    /**
     * Returns null when nothing is stored. When the stored JSON fails to parse, a preferences
     * entry is removed and null is returned.
     */
    public LayoutConfig getCachedLayoutConfig() {
        String json = getPreferences().getString(TranslateLimitException.decodeText(""), "");
        if (!TextUtils.isEmpty(json)) {
            try {
                return new Gson().fromJson(json, new TypeToken<LayoutConfig>(){}.getType());
            } catch (Exception e) {
                getPreferences().edit().remove(JoinActivityRequestBody.decodeText("")).apply();
            }
        }
        return null;
    }

    public void refreshLayoutConfig() {
        ThreadUtils.runInBackground(() -> fetchLayoutConfig(true));
    }

    /**
     * Without force, a parseable cached config is returned and no request is made. The API call is
     * synchronous, so this method must run off the main thread. The config is stored and returned
     * only when it has data and a non-empty default_type. Any failure, including a null body, is
     * logged and yields null, and a forced call never falls back to the cache.
     */
    public LayoutConfig fetchLayoutConfig(boolean force) {
        if (!force) {
            LayoutConfig cached = getCachedLayoutConfig();
            if (cached != null) {
                return cached;
            }
        }
        try {
            Response<BaseResp<LayoutConfig>> response = ApiClient.getInstance().getApiServer().getLayoutConfigs().execute();
            LayoutConfig data = response.body().data;
            if (data != null && !TextUtils.isEmpty(data.default_type)) {
                getPreferences().edit().putString(JoinActivityRequestBody.decodeText(""), new Gson().toJson(data)).apply();
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private File getRegionCacheFile(String shareId, String typeId, int version) {
        return buildCacheFile(shareId, typeId, version, false);
    }

    private File getMapCacheFile(String shareId, String typeId, int version) {
        return buildCacheFile(shareId, typeId, version, true);
    }

    /**
     * Files sit under a fixed folder of the internal cache dir. The subfolder name comes from one
     * of two patterns formatted with typeId and version, so each config type and version keeps
     * separate files. The file name is formatted with shareId.
     */
    private File buildCacheFile(String shareId, String typeId, int version, boolean isMap) {
        File cacheDir = new File(App.getAppContext().getCacheDir(), TranslateLimitException.decodeText(""));
        String subDirName = String.format(isMap ? JoinActivityRequestBody.decodeText("") : TranslateLimitException.decodeText(""), typeId, version);
        File subDir = new File(cacheDir, subDirName);
        if (!subDir.exists()) {
            subDir.mkdirs();
        }
        String fileName = String.format(JoinActivityRequestBody.decodeText(""), shareId);
        return new File(subDir, fileName);
    }

    /**
     * Returns null for a missing file, a zero-length file or empty text. Unparseable content
     * deletes the file, so the next call rebuilds it instead of failing again.
     */
    public HashMap<Integer, String> loadMapCache(String shareId, String typeId, int version) {
        File cacheFile = getMapCacheFile(shareId, typeId, version);
        if (!cacheFile.exists() || cacheFile.length() == 0) {
            return null;
        }
        String json = AndroidUtils.readFileText(cacheFile);
        if (TextUtils.isEmpty(json)) return null;
        try {
            return new Gson().fromJson(json, new TypeToken<HashMap<Integer, String>>(){}.getType());
        } catch (Exception e) {
            cacheFile.delete();
            return null;
        }
    }

    /**
     * Reads the whole RegionLayout JSON written by convertShareLayout and returns only its
     * region_data. A file that fails to parse is deleted.
     */
    public HashMap<String, RegionLayout.RegionData> loadRegionDataCache(String shareId, String typeId, int version) {
        File cacheFile = getRegionCacheFile(shareId, typeId, version);
        if (!cacheFile.exists()) return null;

        String json = AndroidUtils.readFileText(cacheFile);
        if (TextUtils.isEmpty(json)) return null;
        try {
            return ((RegionLayout) new Gson().fromJson(json, new TypeToken<RegionLayout>(){}.getType())).region_data;
        } catch (Exception e) {
            cacheFile.delete();
            return null;
        }
    }

    /**
     * Blocking, so it must run off the main thread. Returns null when no user is stored, on a 400
     * without the marker, after cancellation, or when the final state is not the one checked at
     * the end.
     */
    public HashMap<String, RegionLayout.RegionData> convertShareLayout(
            String shareId, String typeId, int version, boolean isAutoPay, ResultCallback<Pair<Integer, Integer>> onProgress
    ) throws Exception {
        try {
            List<UserInfoEntity> userInfos = AppDatabase.Companion.getInstance().userDao().getUserInfo();
            if (userInfos.isEmpty()) return null;
            String userId = userInfos.get(0).id;

            RegionLayout layout;
            LayoutMeta localMeta = AppDatabase.Companion.getInstance().layoutMetaDao().findLayoutMetaByUserIdAndShareId(userId, shareId);

            convertingShareIds.put(shareId, true);

            // A saved layout id means a server job already exists for this user and share. Rather
            // than creating another job, this builds a placeholder layout with that id and a
            // preset state, and the polling block then fetches the real status.
            if (localMeta != null && !TextUtils.isEmpty(localMeta.layoutId)) {
                layout = new RegionLayout();
                layout.layout_id = localMeta.layoutId;
                layout.convert_state = TranslateLimitException.decodeText("");
                // soft fallthrough to polling block below
            } else {
                Response<BaseResp<RegionLayout>> r = ApiClient.getInstance().getApiServer()
                        .createShareLayouts(shareId, new CreateLayoutRequestBody(typeId, version, isAutoPay))
                        .execute();
                // A 400 whose error body contains a marker becomes an exception, which the catch
                // below may rethrow to the caller. Any other 400 returns null. For other non-2xx
                // codes Retrofit's body() is null, so the next line throws and the catch logs it.
                if (r.code() == 400) {
                    ResponseBody errorBody = r.errorBody();
                    if (errorBody != null) {
                        String msg = errorBody.string();
                        if (msg.contains(JoinActivityRequestBody.decodeText(""))) {
                            throw new Exception(TranslateLimitException.decodeText(""));
                        }
                    }
                    return null;
                }
                layout = r.body().data;
                LayoutMeta meta = new LayoutMeta(userId, shareId, layout.layout_id);
                AppDatabase.Companion.getInstance().layoutMetaDao().saveLayoutMeta(meta);
            }

            if (JoinActivityRequestBody.decodeText("").equals(layout.convert_state)
                    || TranslateLimitException.decodeText("").equals(layout.convert_state)
                    || JoinActivityRequestBody.decodeText("").equals(layout.convert_state)) {
                String layoutId = layout.layout_id;
                // The interval grows with document size: a total_num of 150 gives 4000 ms, 50
                // gives 2000 ms and 10 gives 1000 ms.
                int stepMs = layout.total_num >= 100 ? 4000 : (layout.total_num >= 20 ? 2000 : 1000);

                while (true) {
                    if (!Boolean.TRUE.equals(convertingShareIds.get(shareId))) {
                        break;
                    }
                    BaseResp<RegionLayout> r = ApiClient.getInstance().getApiServer()
                            .getShareLayout(shareId, layoutId)
                            .execute().body();
                    layout = Objects.requireNonNull(r).data;

                    // Outside the two stop states, progress is reported as (convert_progress,
                    // total_num) from this background thread and the loop sleeps. An interrupt is
                    // only logged. Reaching a stop state deletes the saved LayoutMeta, so a later
                    // call creates a fresh job.
                    if (!TranslateLimitException.decodeText("").equals(layout.convert_state)
                            && !JoinActivityRequestBody.decodeText("").equals(layout.convert_state)) {
                        onProgress.onResult(Pair.create(layout.convert_progress, layout.total_num), null);
                        try { Thread.sleep(stepMs); } catch (InterruptedException e) { e.printStackTrace(); }
                        continue;
                    }
                    AppDatabase.Companion.getInstance().layoutMetaDao().deleteLayoutMetaByUserIdAndShareId(userId, shareId);
                    break;
                }
            }

            // Only this state produces data. The full layout JSON goes to the region cache for
            // loadRegionDataCache. If the write fails, the catch below logs it and the method
            // returns null.
            if (TranslateLimitException.decodeText("").equals(layout.convert_state)) {
                onProgress.onResult(Pair.create(layout.convert_progress, layout.page_count), null);
                String gsonString = new Gson().toJson(layout);
                File cacheFile = getRegionCacheFile(shareId, typeId, version);
                FileWriter fw = new FileWriter(cacheFile);
                fw.write(gsonString);
                fw.close();
                return layout.region_data;
            }
        } catch (Exception e) {
            // Only exceptions whose message contains the marker reach the caller, which lets
            // loadRegionMapAsync react to them. All others are logged and end in null.
            if (e.getMessage() != null && e.getMessage().contains(JoinActivityRequestBody.decodeText(""))) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Results and nulls for failure go to callback on the main thread. onConvertProgress is called
     * on the background thread.
     */
    public void loadRegionMapAsync(String shareId, boolean isAutoPay,
                                   ResultCallback<Pair<String, HashMap<Integer, String>>> callback,
                                   ResultCallback<Pair<Integer, Integer>> onConvertProgress) {
        ThreadUtils.runInBackground(() -> {
            LayoutConfig layoutConfig = fetchLayoutConfig(false);
            if (layoutConfig == null) {
                ThreadUtils.runOnMainThread(() -> callback.onResult(null, null));
                return;
            }

            // Only the default type is used, and its version names both cache files, so a new
            // version bypasses older caches.
            LayoutConfig.LayoutInfo layoutInfo = layoutConfig.layout_info.get(layoutConfig.default_type);
            if (layoutInfo == null) {
                ThreadUtils.runOnMainThread(() -> callback.onResult(null, null));
                return;
            }

            HashMap<Integer, String> cachedMap = loadMapCache(shareId, layoutConfig.default_type, layoutInfo.version);
            // An empty cached map counts as a miss and falls through to the region-data path.
            if (cachedMap != null && !cachedMap.isEmpty()) {
                ThreadUtils.runOnMainThread(() -> callback.onResult(Pair.create(TranslateLimitException.decodeText(""), cachedMap), null));
                return;
            } else {
                HashMap<String, RegionLayout.RegionData> dataMap = loadRegionDataCache(shareId, layoutConfig.default_type, layoutInfo.version);

                if (dataMap == null) {
                    try {
                        dataMap = convertShareLayout(shareId, layoutConfig.default_type, layoutInfo.version, isAutoPay, onConvertProgress);
                    } catch (Exception e) {
                        String message = e.getMessage();
                        // For the marker exception, a forced config refresh is tried. If it
                        // returns a config, the whole flow restarts in a new background task,
                        // possibly with a different type or version, and this task ends without
                        // calling back. Otherwise dataMap stays null and null is delivered.
                        if (message != null && message.contains(TranslateLimitException.decodeText("")) && fetchLayoutConfig(true) != null) {
                            loadRegionMapAsync(shareId, isAutoPay, callback, onConvertProgress);
                            return;
                        }
                    }

                    if (dataMap == null) {
                        ThreadUtils.runOnMainThread(() -> callback.onResult(null, null));
                        return;
                    }
                }

                HashMap<Integer, String> mapResult = new HashMap<>();
                for (Map.Entry<String, RegionLayout.RegionData> entry : dataMap.entrySet()) {
                    RegionLayout.RegionData regionData = entry.getValue();
                    // A non-empty trust_region_types list from the config replaces each
                    // RegionData's own list, mutating the objects in dataMap before they are
                    // serialized.
                    if (layoutInfo.trust_region_types != null && !layoutInfo.trust_region_types.isEmpty()) {
                        regionData.trust_region_types = layoutInfo.trust_region_types;
                    }

                    // Each page is turned into JSON, then into base64 without line breaks, and
                    // keyed by its parsed page number: the key "3" becomes 3, while a non-numeric
                    // key throws NumberFormatException.
                    String raw = new Gson().toJson(entry.getValue());
                    String base64 = new String(Base64.encode(raw.getBytes(), Base64.NO_WRAP));
                    mapResult.put(Integer.parseInt(entry.getKey()), base64);
                }

                // Written only when non-empty, matching loadMapCache's treatment of empty maps. A
                // write failure is logged and the result is still delivered.
                if (!mapResult.isEmpty()) {
                    try {
                        File cacheFile = getMapCacheFile(shareId, layoutConfig.default_type, layoutInfo.version);
                        FileWriter fw = new FileWriter(cacheFile);
                        fw.write(new Gson().toJson(mapResult));
                        fw.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                ThreadUtils.runOnMainThread(() -> callback.onResult(Pair.create(JoinActivityRequestBody.decodeText(""), mapResult), null));
            }
        });
    }

    /**
     * The stored engine id applies only to a synced document (non-empty shareId) with auto-pay.
     * Any other case gets a fixed id.
     */
    public String getReflowEngine(String shareId, boolean isAutoPay) {
        if (!TextUtils.isEmpty(shareId) && isAutoPay) {
            return ReadUtils.get().getReflowEngineId(App.getAppContext());
        } else {
            return TranslateLimitException.decodeText("");
        }
    }

    public void setReflowEngine(String value) {
        ReadUtils.get().saveReflowEngineId(App.getAppContext(), value);
    }

    /**
     * Precondition and limit failures, as well as a region-cache hit, call back synchronously on
     * the caller's thread. Only the quota check runs in the background and answers on the main
     * thread.
     */
    public void checkAiReflowAvailable(FragmentManager manager, ReadingData readingData, String password, boolean isSignIn,
                                              boolean isChinaMainland, ShowUpgradeEditionListener listener, ResultCallback<Pair<Boolean, Boolean>> callback) {
        String failureMsg = null;

        // The first failing check picks the message, in this order: not signed in, password set,
        // file size, then no share id, where the message depends on network state.
        if (!isSignIn) {
            failureMsg = App.getAppContext().getString(R.string.please_sign_in_to_start_the_ai_reflow);
        } else if (!TextUtils.isEmpty(password)) {
            failureMsg = App.getAppContext().getString(R.string.switch_engine_failure_when_with_password);
        } else if (readingData.exceedFileSizeLimit()) {
            failureMsg = App.getAppContext().getString(R.string.not_support_ai_reflow_when_exceed_file_size);
        } else if (TextUtils.isEmpty(readingData.shareId)) {
            if (!AndroidUtils.isInternetConnected()) {
                failureMsg = App.getAppContext().getString(R.string.network_error);
            } else {
                failureMsg = App.getAppContext().getString(R.string.switch_engine_failure_when_unsync);
            }
        }

        if (failureMsg != null) {
            callback.onResult(Pair.create(false, true), new Exception(failureMsg));
            return;
        }

        // Limit checks need a cached config with info for the default type. Without one, the
        // method goes straight to the quota check.
        LayoutConfig layoutConfig = getCachedLayoutConfig();
        if (layoutConfig != null) {
            LayoutConfig.LayoutInfo layoutInfo = layoutConfig.layout_info.get(layoutConfig.default_type);
            if (layoutInfo != null) {
                // Each exceeded limit saves an engine id before failing. For example, with
                // max_page 300 a 350-page document fails here, and with ocr_max_page 50 a scanned
                // 100-page document fails on the next check.
                if (readingData.totalPage > layoutInfo.max_page) {
                    ReadUtils.get().saveReflowEngineId(App.getAppContext(), JoinActivityRequestBody.decodeText(""));
                    failureMsg = App.getAppContext().getString(R.string.switch_engine_failure_when_reach_max_page, layoutInfo.max_page);
                } else if (readingData.isScanning() && readingData.totalPage > layoutInfo.ocr_max_page) {
                    ReadUtils.get().saveReflowEngineId(App.getAppContext(), TranslateLimitException.decodeText(""));
                    failureMsg = App.getAppContext().getString(R.string.switch_engine_failure_when_reach_scanning_max_page, layoutInfo.ocr_max_page);
                } else if (readingData.fileSize > layoutInfo.max_size) {
                    ReadUtils.get().saveReflowEngineId(App.getAppContext(), JoinActivityRequestBody.decodeText(""));
                    String size = Formatter.formatFileSize(App.getAppContext(), Long.valueOf(layoutInfo.max_size).longValue());
                    failureMsg = App.getAppContext().getString(R.string.switch_engine_failure_when_reach_max_size, size);
                }

                if (failureMsg != null) {
                    callback.onResult(Pair.create(false, true), new Exception(failureMsg));
                    return;
                }

                HashMap<String, RegionLayout.RegionData> dataMap = loadRegionDataCache(readingData.shareId,
                        layoutConfig.default_type, layoutInfo.version);
                // Region data already converted for this type and version needs no quota, so
                // availability is reported at once.
                if (dataMap != null && !dataMap.isEmpty()) {
                    callback.onResult(Pair.create(true, true), null);
                    return;
                }
            }
        }

        ThreadUtils.runInBackground(() -> {
            try {
                BaseResp<QuotaResponse> r = ApiClient.getInstance().getApiServer().getLayoutQuota().execute().body();
                QuotaResponse quota = r.data;
                // With quota left, a preferences entry is removed. When used has reached total
                // (say 10 of 10), an engine id is saved and the quota dialog is shown on the main
                // thread, unless a boolean preference is already true. After the dialog is shown,
                // a boolean preference is set to true.
                if (quota.used < quota.total) {
                    getPreferences().edit().remove(JoinActivityRequestBody.decodeText("")).apply();
                } else {
                    ReadUtils.get().saveReflowEngineId(App.getAppContext(), TranslateLimitException.decodeText(""));
                    boolean hasTip = getPreferences().getBoolean(JoinActivityRequestBody.decodeText(""), false);
                    if (!hasTip) {
                        ThreadUtils.runOnMainThread(() -> {
                            try {
                                AIReflowQuotaDepletedDialogFragment.showDialog(manager, isChinaMainland, JoinActivityRequestBody.decodeText(""))
                                        .setUpgradeListener(listener);
                                getPreferences().edit().putBoolean(TranslateLimitException.decodeText(""), true).apply();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }
                }

                // Both values follow the quota: used 3 of total 10 gives (true, true), and 10 of
                // 10 gives (false, false).
                ThreadUtils.runOnMainThread(() -> callback.onResult(Pair.create(
                        quota.used < quota.total, quota.used < quota.total), null));
            } catch (Exception e) {
                ReadUtils.get().saveReflowEngineId(App.getAppContext(), TranslateLimitException.decodeText(""));
                ThreadUtils.runOnMainThread(() -> callback.onResult(Pair.create(false, true), e));
            }
        });
    }
}
