/*
 * Static helpers for voice playback, several built on one preferences file, "NOVEL_SP_GLOBAL_TTS".
 * Voice support is compared with the value stored there on the last check, and a change both
 * updates the store and opens the guide dialog in TtsDialogs. The mobile-data reminder decision
 * reads a stored no-remind deadline and, inside it, applies the stored default tone quality. Other
 * helpers read Intent extras with a fallback, decide from the foreground activity whether playback
 * is blocked, and report whether the engine is initialized.
 */
package tts2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelPersonalActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelSearchResultActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelSpecialActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelWebCommentActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryThirdNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.NovelInputUserNameActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.discovery.novel.shelf.FennoVexEditActivity;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;
import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;
import com.baidu.searchbox.story.NovelPayActivity;
import com.baidu.searchbox.story.ReaderPluginInvokeShareMenuActivity;
import com.baidu.searchbox.story.ReaderSettingsActivity;
import com.baidu.searchbox.story.ReaderStartActivity;

import app.rewardvideo.NovelStatUtils;

import prefs.NovelPrefs;
import tone.ToneQualityManager;

import novel.util.NovelUtil;
import novel.util2.NovelUtils;
import novel.voice.VoiceController;

import app.runtime2.AppRuntime;
import ttsinit.TtsInitializer;

public abstract class TtsUtils {

    /**
     * 获取Intent携带参数值，带有默认值
     *
     * @param intent       Intent对象
     * @param key          键值
     * @param defaultValue 异常或未找到使用的默认值
     * @return 要获取的参考值，有默认值
     */
    public static Object getExtraOrDefault(final Intent intent, final String key, final Object defaultValue) {
        // Returns the default for a null intent, null extras, a missing key, a null value or any
        // exception. For example, key "bundle" with extras holding it returns that value, and an
        // unknown key returns the default.
        if (intent == null) {
            return defaultValue;
        }
        try {
            final BaseBundle extras = intent.getExtras();
            final Object result;
            // result is assigned only when extras is non-null, inside the condition itself.
            return extras == null || (result = extras.get(key)) == null ? defaultValue : result;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * 检查当前全局TTS是否有效，并支持与上一次进入阅读页面对比，给出提示
     *
     * @param callback 检查结果回调
     * @param fromShelf 是否在书架首页调用
     */
    public static void checkGlobalTtsSupport(final ResultCallback callback, final boolean fromShelf) {
        // 检查是否支持全局TTS朗读
        final boolean currentSupport = VoiceController.getInstance().isVoiceEnabled();
        // When no preferences are available, the last known support counts as false.
        final SharedPreferences prefs = NovelPrefs.getPrefs("NOVEL_SP_GLOBAL_TTS").prefs;
        final boolean lastTimeSupport = prefs != null
                ? prefs.getBoolean("key_last_time_support_global_tts", false) : false;
        // On a change, the new value is saved before the dialog opens, so the guide appears once
        // per change. The callback is then reached only if the user confirms, and never if the
        // dialog is suppressed or there is no top activity. For example, on a first run with
        // support true the stored false differs, so the upgrade dialog opens. With support false
        // nothing differs, so the callback gets false at once.
        if (currentSupport != lastTimeSupport) {
            // 记录当前用户手机是否支持TTS，避免重复提示
            NovelPrefs.getPrefs("NOVEL_SP_GLOBAL_TTS").putBoolean(
                    "key_last_time_support_global_tts", currentSupport);
            // 弹出指导对话框
            TtsDialogs.showGuideDialog(currentSupport, callback, fromShelf);
            return;
        }

        // 支持情况未变化，直接回调结果
        if (callback != null) {
            // When support is unchanged, the callback gets the current support value directly.
            callback.onResult(currentSupport);
        }
    }

    /**
     * 检查当前网络并询问移动网络继续操作
     */
    public static boolean shouldRemindMobileNetwork() {
        // wifi环境，直接容许继续
        if (NovelUtils.isWifiConnected()) {
            // On Wi-Fi, it returns false without reading any preferences.
            return false;
        }

        // 检查用户选择"不在提醒"时间，超过当前时间
        final SharedPreferences prefs = NovelPrefs.getPrefs("NOVEL_SP_GLOBAL_TTS").prefs;
        final long noRemindTime = prefs != null
                ? prefs.getLong("key_mobile_network_no_more_remind_time", 0L) : 0L;
        // The stored value is a time in milliseconds. The default 0 always means remind. A
        // deadline an hour ahead means no reminder until then.
        final boolean shouldRemind = noRemindTime < System.currentTimeMillis();
        if (!shouldRemind) {
            // 免提醒期内，沿用移动网络下的默认音质设置
            final SharedPreferences qualityPrefs = NovelPrefs.getPrefs("NOVEL_SP_GLOBAL_TTS").prefs;
            final boolean defaultToneQuality = qualityPrefs != null
                    ? qualityPrefs.getBoolean("key_mobile_network_default_tone_quality", false) : false;
            // Only in the no-remind window is the stored mobile default tone quality applied; it
            // is false when unset.
            ToneQualityManager.getInstance().setDefaultToneQuality(defaultToneQuality);
        }
        return shouldRemind;
    }

    /**
     * Returns true when the reader engine reports itself active, when the top activity is the lite
     * reader (compared by full class name), or when the current activity is one of the listed
     * types. A null current activity matches none of the instanceof checks.
     */
    public static boolean isTtsBlockedInActivity(){
        Activity current = NovelStatUtils.getCurrentActivity();
        if (NovelUtil.isFbReaderActive()) {
            return true;
        }
        boolean liteReaderOnTop;
        try {
            // A null top activity throws here and is counted as not the lite reader.
            liteReaderOnTop = "com.baidu.searchbox.reader.litereader.view.LiteReaderActivity"
                    .equals(AppRuntime.getTopActivity().getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
            liteReaderOnTop = false;
        }
        if (liteReaderOnTop
                || current instanceof ReaderPluginInvokeShareMenuActivity
                || current instanceof FennoVexEditActivity
                || current instanceof NovelHomeActivity
                || current instanceof NovelPayActivity
                || current instanceof DiscoveryThirdNovelDetailActivity
                || current instanceof DiscoveryNovelCommentActivity
                || current instanceof DiscoveryNovelWebCommentActivity
                || current instanceof DiscoveryNovelWriteCommentActivity
                || current instanceof NovelInputUserNameActivity
                || current instanceof ReaderStartActivity
                || current instanceof ReaderSettingsActivity
                || current instanceof DiscoveryNovelSecondActivity
                || current instanceof DiscoveryNovelPersonalActivity
                || current instanceof DiscoveryNovelSearchResultActivity
                || current instanceof DiscoveryNovelSpecialActivity
                || current instanceof DiscoveryNovelDetailActivity
                || current instanceof NovelFloatGuideActivity
                || current instanceof NovelShelfGroupActivity
                || current instanceof NovelVoicePlayerActivity) {
            return true;
        }
        return false;
    }

    /** True once the voice engine has been set up. */
    public static boolean isReady() {
        // Asks TtsInitializer with the application context on each call; nothing is cached here.
        return TtsInitializer.isInitialized(AppRuntime.getAppContext());
    }
}
