package io;

import android.content.Context;
import android.content.SharedPreferences;

import appcontext.AppContextProvider;

/**
 * The read-aloud settings (speed, voice, quality, selection) kept in their own preferences, and
 * the state of the read-aloud timer.
 */
public final class SpeechSettings {
    private static final String FILE = "speech_settings";

    /** Whether read-aloud runs. */
    public static boolean active;
    /** The timer chosen in the menu: 1 = 15, 2 = 30, 3 = 60, 4 = 120 minutes. */
    public static int timerOption;
    /** 5 = stop at the end of the chapter. */
    public static int timerType;
    public static int timeSwitch;

    private SpeechSettings() {
    }

    private static SharedPreferences prefs() {
        // Settings are stored as strings; getString throws ClassCastException when a key holds
        // another type.
        return AppContextProvider.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The setting as a number; the default when unset or not a number. */
    public static int getSpeechSetting(String key, int defaultValue) {
        // An unset key and a value that is not a number both give the default, e.g. "fast" gives
        // defaultValue.
        String value = prefs().getString(key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** Keeps the setting; whether it was written. */
    public static boolean setValue(String key, String value) {
        // commit writes synchronously, and that is what gives the boolean result.
        return prefs().edit().putString(key, value).commit();
    }

    /** The speed, 3 above the level shown in the menu. */
    public static int getSpeed() {
        // 5 when unset, which is level 2 in the menu.
        return getSpeechSetting("speed", 5);
    }

    public static int getSavedSpeed() {
        return getSpeed();
    }

    public static int getVoiceSpeed() {
        return getSpeed();
    }

    /** Index of the chosen voice. */
    public static int getVoiceIndex() {
        // 0, the first voice, when unset.
        return getSpeechSetting("speaker", 0);
    }

    public static int getVoiceChoice() {
        return getVoiceIndex();
    }

    /** The voice type chosen by hand, -1 for none. */
    public static int getSelectType() {
        return getSpeechSetting("select_type", -1);
    }

    public static boolean isHighQuality() {
        // The flags are kept as booleans, unlike the string-backed number settings.
        return prefs().getBoolean("high_quality", false);
    }

    public static void setHighQuality(boolean highQuality) {
        // Written with apply, so unlike setValue there is no result to check.
        prefs().edit().putBoolean("high_quality", highQuality).apply();
    }

    public static boolean isOffline() {
        return prefs().getBoolean("offline", false);
    }

    public static void setOffline(boolean offline) {
        prefs().edit().putBoolean("offline", offline).apply();
    }
}
