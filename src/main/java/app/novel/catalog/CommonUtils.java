/*
 * Static helpers over SharedPreferences. The default preferences file holds the video state, the
 * ad-auth tip counters and a JSON book-type map. Named files hold the rest: per-account task state
 * keyed by account uid, the cloudsync uid and flags, auto-buy status, and one-time preset flags.
 * Every helper resolves its context through TelreVoHelper.getAppContext. Writes go through apply,
 * so they return before reaching disk. buildNovelCacheKey is the only helper that touches no
 * preferences; it hashes a gid and cid pair into an MD5 key.
 */
package app.novel.catalog;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.config4.ClickThrottle;
import app.novel.ui2.Logger;
import telrevo.TelreVoHelper;
import json.JsonHelper;
import novel.util2.NovelUtils;

public abstract class CommonUtils {
    public static void setEvaVideoState(String state) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TelreVoHelper.getAppContext());
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("novel_eva_video_state", state);
        editor.apply();
    }

    /**
     * Returns 0 when no protect time was ever stored.
     */
    public static long getVideoForceFirstGetProtectTime() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TelreVoHelper.getAppContext());
        return sp.getLong("novel_video_force_first_get_protect_time", 0L);
    }

    /**
     * Writes one JSON object per account uid into the file named by sp. The object holds the task
     * under type as a JSON string, plus the is_new_user flag.
     */
    public static void saveTaskState(String sp, String type, JSONObject jsonObject, boolean isNewUser) {
        String uid = NovelUtility.getAccountUid();
        // Without a context or a uid, nothing is written.
        if (TelreVoHelper.getAppContext() == null || TextUtils.isEmpty(uid)) {
            return;
        }
        SharedPreferences novelSp = TelreVoHelper.getAppContext().getSharedPreferences(sp, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = novelSp.edit();
        // Both sibling tasks are read from the pref_new_user file, whatever file sp names.
        JSONObject read = getTaskState("pref_new_user", "read");
        JSONObject tts = getTaskState("pref_new_user", "tts");
        JSONObject result = new JSONObject();
        try {
            // Saving read keeps an existing tts entry, and saving tts keeps an existing read
            // entry. Any other type stores only itself, so the previous object for this uid is
            // replaced in full.
            if (tts != null && TextUtils.equals(type, "read")) {
                result.put("tts", tts);
            } else if (read != null && TextUtils.equals(type, "tts")) {
                result.put("read", read);
            }
            // The task is stored as a string, which getTaskState turns back into an object with
            // new JSONObject.
            result.put(type, jsonObject.toString());
            result.put("is_new_user", isNewUser);
        } catch (Exception e) {
            Log.e("NovelSharedPrefHelper", "set task sp error:" + e.getMessage());
        }
        editor.putString(uid, result.toString());
        editor.apply();
    }

    /**
     * Returns null in five cases: there is no context or uid, nothing is stored for the uid, the
     * type key is missing (getString throws), or the value under it is not a JSON object.
     */
    public static JSONObject getTaskState(String sp, String type) {
        String uid = NovelUtility.getAccountUid();
        if (TelreVoHelper.getAppContext() == null || TextUtils.isEmpty(uid)) {
            return null;
        }
        SharedPreferences novelSp = TelreVoHelper.getAppContext().getSharedPreferences(sp, Context.MODE_PRIVATE);
        String result = novelSp.getString(uid, "");
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                String task = jsonObject.getString(type);
                return new JSONObject(task);
            }
        } catch (Exception e) {
            Log.e("NovelSharedPrefHelper", "get task sp error:" + e.getMessage());
            return null;
        }
        return null;
    }

    /**
     * Merges gid-to-type pairs into the stored map. Each gid becomes its decimal string, so gid 42
     * is stored under "42", and existing entries for the same gid are overwritten. Null or empty
     * input is ignored.
     */
    public static void saveBookTypeMap(LongSparseArray<String> bookTypeArray) {
        if (bookTypeArray == null || bookTypeArray.size() <= 0) {
            return;
        }
        Map<String, String> map = getMap("novel_book_type_map");
        // getMap returns null when parsing fails; a fresh map then replaces whatever was stored.
        if (map == null) {
            map = new HashMap<>();
        }
        for (int i = 0; i < bookTypeArray.size(); i++) {
            long gid = bookTypeArray.keyAt(i);
            String type = bookTypeArray.get(gid);
            map.put(String.valueOf(gid), type);
        }
        putMap("novel_book_type_map", map);
    }

    /**
     * Returns an empty map when the key is absent, the parsed map when it is present, and null on
     * any exception.
     */
    public static Map getMap(String mapKey) {
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(TelreVoHelper.getAppContext());
            HashMap map = new HashMap();
            String result = sharedPreferences.getString(mapKey, null);
            if (result == null) {
                return map;
            }
            JsonHelper gson = new JsonHelper();
            Map resultMap = (Map) gson.fromJson(result, new BookTypeMapToken().type);
            return resultMap;
        } catch (Exception e) {
            Logger.logError(e.getMessage());
            return null;
        }
    }

    /**
     * Falls back to "anonymous" when saveUid has never stored an id.
     */
    public static String getCloudSyncUid() {
        SharedPreferences novelSp = TelreVoHelper.getAppContext().getSharedPreferences("cloudsync", Context.MODE_PRIVATE);
        return novelSp.getString("uid", "anonymous");
    }

    public static void putMap(String mapkey, Map map) {
        try {
            // Null or empty maps are never written, so putMap cannot clear a stored map.
            if (map != null && !map.isEmpty() && map.size() >= 1) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(TelreVoHelper.getAppContext());
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(mapkey, new JsonHelper().toJson(map));
                editor.apply();
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    /**
     * A null object is stored as "".
     */
    public static void saveSyncResult(JSONObject jsonObject) {
        SharedPreferences sp = TelreVoHelper.getAppContext().getSharedPreferences("pref_new_user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("sync_result", jsonObject == null ? "" : jsonObject.toString());
        editor.apply();
    }

    public static void setAutoBuyStatus(boolean status) {
        // Mode 0 equals Context.MODE_PRIVATE, the same file and key that isAutoBuyEnabled reads.
        SharedPreferences novelSp = TelreVoHelper.getAppContext().getSharedPreferences("com.baidu.searchbox.novel", 0);
        SharedPreferences.Editor editor = novelSp.edit();
        editor.putBoolean("novel_auto_buy_status", status);
        editor.apply();
    }

    /**
     * Makes two calls whose results are discarded and always returns true.
     */
    public static boolean initNovelSdk() {
        TelreVoHelper.getAppContext();
        ClickThrottle.shouldSkipAd();
        return true;
    }

    public static boolean isAutoBuyEnabled() {
        SharedPreferences novelSp = TelreVoHelper.getAppContext().getSharedPreferences("com.baidu.searchbox.novel", 0);
        // Returns false until setAutoBuyStatus has stored a value.
        return novelSp.getBoolean("novel_auto_buy_status", false);
    }

    public static void setBuyFreeAdAuthTipsCount(int showCount) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TelreVoHelper.getAppContext());
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("novel_buy_free_ad_auth_tips_count_tick", showCount);
        editor.apply();
    }

    /**
     * These getters return 0 until their matching setter, or some other writer of the key, has
     * stored a value.
     */
    public static int getBuyFreeAdAuthTipsCount() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TelreVoHelper.getAppContext());
        return sp.getInt("novel_buy_free_ad_auth_tips_count_tick", 0);
    }

    public static int getBuyFreeAdAuthLastShowCountInWeek() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TelreVoHelper.getAppContext());
        return sp.getInt("novel_buy_free_ad_auth_tips_last_show_count_in_1_week", 0);
    }

    public static long getBuyFreeAdAuthFirstShowTime() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TelreVoHelper.getAppContext());
        return sp.getLong("novel_buy_free_ad_auth_tips_first_show_time_in_1_week", 0L);
    }

    public static void setBuyFreeAdAuthLastShowCount(int count) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TelreVoHelper.getAppContext());
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("novel_buy_free_ad_auth_tips_last_show_count_in_1_week", count);
        editor.apply();
    }

    /**
     * Returns null when gid is empty, when the stored map is unreadable or empty, or when gid has
     * no entry.
     */
    public static String getBookType(String gid) {
        Map<String, String> map;
        if (TextUtils.isEmpty(gid) || (map = getMap("novel_book_type_map")) == null || map.isEmpty()) {
            return null;
        }
        String type = map.get(gid);
        return type;
    }

    /**
     * An empty gid is ignored; otherwise the single entry is merged and the whole map is
     * rewritten.
     */
    public static void putBookType(String gid, String type) {
        if (TextUtils.isEmpty(gid)) {
            return;
        }
        Map<String, String> map = getMap("novel_book_type_map");
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(gid, type);
        putMap("novel_book_type_map", map);
    }

    public static boolean hasPresetNovel() {
        SharedPreferences novelSp = TelreVoHelper.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE);
        return novelSp.getBoolean("has_preset_novel", false);
    }

    public static void markPresetNovel() {
        SharedPreferences novelSp = TelreVoHelper.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = novelSp.edit();
        editor.putBoolean("has_preset_novel", true);
        editor.apply();
    }

    /**
     * Copies the current id into cloudsync/uid unless it is "anonymous", so the stored uid keeps
     * the last non-anonymous id.
     */
    public static void saveUid() {
        try {
            if (TextUtils.equals(NovelUtility.getDefaultEmpty(), "anonymous")) {
                return;
            }
            SharedPreferences novelSp = TelreVoHelper.getAppContext().getSharedPreferences("cloudsync", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = novelSp.edit();
            editor.putString("uid", NovelUtility.getDefaultEmpty());
            editor.apply();
        } catch (OutOfMemoryError e) {
            System.gc();
        }
    }

    /**
     * Returns false for any flag that was never marked.
     */
    public static boolean getCloudSyncFlag(String key) {
        SharedPreferences novelSp = TelreVoHelper.getAppContext().getSharedPreferences("cloudsync", Context.MODE_PRIVATE);
        return novelSp.getBoolean(key, false);
    }

    /**
     * Flags are only ever set to true and only for a non-anonymous user; nothing here resets them.
     */
    public static void markCloudSyncFlag(String key) {
        String uid = NovelUtility.getDefaultEmpty();
        if (TextUtils.equals(uid, "anonymous")) {
            return;
        }
        SharedPreferences novelSp = TelreVoHelper.getAppContext().getSharedPreferences("cloudsync", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = novelSp.edit();
        editor.putBoolean(key, true);
        editor.apply();
    }

    /**
     * Hashes "novel_<gid>_<cid>" with MD5. For example, gid 12 and cid 7 hash the string
     * "novel_12_7". A null part becomes "null" through string concatenation.
     */
    public static String buildNovelCacheKey(String gid, String cid) {
        String cacheKey = "novel_" + gid + "_" + cid;
        String md5Cache = NovelUtils.md5Hex(cacheKey.getBytes(), false);
        return md5Cache;
    }
}
