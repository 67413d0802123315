package net;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.novel.catalog.NovelUtility;
import app.tts.cache.TtsRewardCache;
import urlconfig.NovelUrlConfig;

/**
 * Where the novel pages live, whether the voice reward is on, and starting activities without
 * crashing on a missing one (a new task from outside an activity).
 */
public final class NovelRouter {
    private NovelRouter() {
    }

    public static String getHost() {
        return NovelUrlConfig.getBaseUrl();
    }

    /** Whether the voice reward is on: the chapter being read came with an offer of listening time. */
    public static boolean isTtsRewardEnabled() {
        return TtsRewardCache.rewardMap.get(NovelUtility.getCurrentCid()) != null;
    }

    /**
     * True only when startActivity returned. A null context or intent, no matching activity or a
     * denied start gives false.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            // A non-Activity context throws without FLAG_ACTIVITY_NEW_TASK. The flag is added to
            // the caller's own intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w("NovelRouter", "cannot start " + intent, e);
            return false;
        }
    }
}
