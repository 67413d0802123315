package net;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import prefs.NovelPrefs;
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

    public static boolean isTtsRewardEnabled() {
        SharedPreferences prefs = NovelPrefs.get("NOVEL_SP_READER").prefs;
        return prefs != null && prefs.getBoolean("key_legal_tts_reward_switch", false);
    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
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
