/*
 * Tracks a reward unlocked by an ad, either free reading time or a number of free chapters, and
 * persists it in default SharedPreferences under the SP_REWARD_* keys. grantReward stores the
 * expiry and amount. startReward arms the rewarding flag from the stored type. canRead first
 * checks expiry and then, when the flag is armed, spends the reward: a time reward loses the
 * elapsed milliseconds, and a chapter reward records chapter ids until the allowance is used up.
 * The singleton also keeps freeTimeStart and an in-memory chapter list that mirrors the stored
 * comma-separated list.
 */
package app.novel.catalog;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.novel.ui2.Logger;

import app.rewardvideo.NovelStatUtils;

import telrevo.TelreVoHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdRewardManager {
    public static AdRewardManager instance;
    /**
     * Set by startReward. Cleared by grantReward and whenever canRead reaches its final return
     * true. canRead spends the reward only while this is true.
     */
    public boolean rewarding;
    /**
     * Chapter ids already read under a chapter reward. It is null until canRead loads it from
     * preferences or grantReward creates it empty.
     */
    public List chapterList;
    /**
     * Wall-clock start in ms of the current time reward, or 0 when there is none.
     */
    public long freeTimeStart = 0;
    public SharedPreferences prefs;

    public AdRewardManager() {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(TelreVoHelper.getAppContext());
        }
    }

    /**
     * Creates the shared instance on first use under the class lock. After reset, the next call
     * builds a new one.
     */
    public static AdRewardManager getInstance() {
        if (instance == null) {
            synchronized (AdRewardManager.class) {
                if (instance == null) {
                    instance = new AdRewardManager();
                }
            }
        }
        return instance;
    }

    /**
     * Writes only the values given. Passing -1 for a long or null for a string leaves that key as
     * stored, so a caller can update a single field.
     */
    public final void saveReward(long expireTime, long freeValue, String type, String currentChapter) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(TelreVoHelper.getAppContext()).edit();
        if (editor == null) {
            return;
        }
        if (expireTime != -1) {
            editor.putLong("SP_REWARD_FREE_VALUE_EXPIRE_TIME", expireTime);
        }
        if (freeValue != -1) {
            editor.putLong("SP_REWARD_FREE_VALUE", freeValue);
        }
        if (type != null) {
            editor.putString("SP_REWARD_TYPE", type);
        }
        if (currentChapter != null) {
            editor.putString("SP_REWARD_CURRENT_FREE_CHAPTER", currentChapter);
        }
        editor.apply();
    }

    /**
     * Expiry is now plus duration, and the same duration is stored as the free value. For a
     * chapter reward, canRead compares that number with the count of chapters read.
     */
    public void grantReward(String type, long duration) {
        saveReward(System.currentTimeMillis() + duration, duration, type, null);
        if (type.equals("time")) {
            freeTimeStart = System.currentTimeMillis();
        } else if (type.equals("chapter")) {
            chapterList = new ArrayList();
        }
        rewarding = false;
    }

    public boolean canRead(String chapterId) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(TelreVoHelper.getAppContext());
        }
        long expireTime = prefs.getLong("SP_REWARD_FREE_VALUE_EXPIRE_TIME", 0);
        int status;
        // An expiry of 0 means no reward. A past expiry wipes the stored values and the in-memory
        // state, and reading is denied.
        if (expireTime != 0) {
            if (System.currentTimeMillis() < expireTime) {
                status = 0;
            } else {
                saveReward(0, 0, "", "");
                freeTimeStart = 0;
                List list = chapterList;
                if (list != null) {
                    list.clear();
                    chapterList = null;
                }
                status = 1;
            }
        } else {
            status = 1;
        }
        if (status != 0) {
            return false;
        }
        // When the flag is not armed, an unexpired reward allows reading without spending
        // anything.
        if (rewarding) {
            String type;
            try {
                type = prefs.getString("SP_REWARD_TYPE", "");
            } catch (ClassCastException e) {
                type = "";
                Logger.logException("NoveAdRewardManager", e);
            }
            if (TextUtils.isEmpty(type)) {
                return false;
            }
            long freeValue = prefs.getLong("SP_REWARD_FREE_VALUE", 0);
            long remaining;
            String chapters;
            if (!"time".equals(type)) {
                if (!"chapter".equals(type)) {
                    return false;
                }
                if (TextUtils.isEmpty(chapterId)) {
                    return false;
                }
                String current = prefs.getString("SP_REWARD_CURRENT_FREE_CHAPTER", "");
                // Splitting an empty stored string gives a one-element list holding an empty
                // string.
                if (chapterList == null) {
                    String[] ss = current.split(",");
                    if (ss == null || ss.length <= 0) {
                        return false;
                    }
                    List list = Arrays.asList(ss);
                    if (list != null && list.size() > 0) {
                        chapterList = new ArrayList(list);
                    }
                }
                if (TextUtils.isEmpty(chapterId)) {
                    return true;
                }
                List list = chapterList;
                // A chapter that was already unlocked can be read again without using more of the
                // allowance.
                if (list != null && list.contains(chapterId)) {
                    return true;
                }
                List list1 = chapterList;
                // For example, with freeValue 3 and three ids already recorded, a fourth new
                // chapter is denied.
                if (list1 != null && list1.size() >= freeValue) {
                    return false;
                }
                List list2 = chapterList;
                if (list2 != null) {
                    list2.add(chapterId);
                    // stored comma-separated so that it can be split again above
                    chapters = TextUtils.join(",", chapterList);
                    remaining = -1;
                    saveReward(-1, remaining, null, chapters);
                }
            } else {
                if (freeValue <= 0) {
                    return false;
                }
                // For example, 600000 ms stored with 200000 ms elapsed since freeTimeStart leaves
                // 400000, which is saved back as the new free value.
                remaining = freeValue - (System.currentTimeMillis() - freeTimeStart);
                // When the time is used up, the stored values are cleared, a PageRenderer task for
                // this manager is posted, and reading is denied.
                if (remaining <= 0) {
                    saveReward(0, 0, "", null);
                    NovelStatUtils.postToExecutor(new PageRenderer(this));
                    freeTimeStart = 0;
                    return false;
                }
                chapters = null;
                saveReward(-1, remaining, null, chapters);
            }
        }
        rewarding = false;
        return true;
    }

    /**
     * Only drops the singleton. This object's fields and the stored preferences stay as they are.
     */
    public void reset() {
        instance = null;
    }

    /**
     * Arms the flag only when a type is stored. A time reward also restarts the clock that canRead
     * subtracts from.
     */
    public void startReward() {
        String type = "";
        try {
            type = prefs.getString("SP_REWARD_TYPE", "");
        } catch (ClassCastException e) {
            Logger.logException("NoveAdRewardManager", e);
        }
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if ("time".equals(type)) {
            freeTimeStart = System.currentTimeMillis();
        }
        rewarding = true;
    }
}
