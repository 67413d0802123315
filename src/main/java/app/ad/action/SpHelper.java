/*
 * Opens the "xzzq_data" preferences lazily through the SDK context, and stores login data, the
 * first-click-experience flag, the token and the track ID there. The SDK manager's context must be
 * available before first use.
 */
package app.ad.action;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

/**
 * SP存用户信息
 *
 */
public abstract class SpHelper {

    public static volatile SharedPreferences pref;

    public static void saveLoginInfo(LoginResult result) {
        SharedPreferences.Editor edit = getPrefs().edit();
        // getToken and getTrackId read these keys back and return "" until they are saved.
        edit.putString("speech_token", result.getToken());
        edit.putBoolean("speech_is_new_user", result.isNewUser());
        edit.putString("speech_track_id", result.getTrackId());
        edit.putString("channel_app_name", result.getResourceName());
        edit.putString("channel_app_logo", result.getResourceLogo());
        edit.apply();
    }

    /**
     * 设置是否第一次点击体验
     */
    public static void setFirstClickExperience(boolean isFirstClickExperience) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putBoolean("key_is_first_click_experience", isFirstClickExperience);
        edit.apply();
    }

    /**
     * 判断是否第一次点击体验
     */
    public static boolean isFirstClickExperience() {
        // Defaults to true, so it stays true until setFirstClickExperience(false) is called.
        return getPrefs().getBoolean("key_is_first_click_experience", true);
    }

    public static SharedPreferences getPrefs() {
        // The volatile field with a double-checked lock opens the preferences once, even when
        // first calls happen concurrently.
        if (pref == null) {
            synchronized (SharedPreferences.class) {
                if (pref == null) {
                    pref = SpeechVoiceSdk.getAdManger().getContext().getSharedPreferences("xzzq_data", Context.MODE_PRIVATE);
                }
            }
        }
        return pref;
    }

    public static String getToken() {
        return getPrefs().getString("speech_token", "");
    }

    public static String getTrackId() {
        return getPrefs().getString("speech_track_id", "");
    }

}
