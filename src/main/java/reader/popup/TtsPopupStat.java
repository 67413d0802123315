/*
 * Each call to show sends two show events for the TTS popup: a book stat and an ad stat tagged
 * "tts_free" and "encourage". The activity is held only through a WeakReference.
 */
package reader.popup;

import android.app.Activity;

import app.rewardvideo.NovelStatUtils;

import java.lang.ref.WeakReference;

import novel.core.reader.data.model.bean.config.TtsJiliData;

public class TtsPopupStat {
    public WeakReference<Activity> activity;
    public TtsJiliData data;

    public TtsPopupStat(Activity activity, TtsJiliData data) {
        this.activity = new WeakReference(activity);
        this.data = data;
    }

    public void show() {
        NovelStatUtils.sendBookStat1022("novel", "show", "tts_popup", null, null, null, null, null);
        NovelStatUtils.sendAdStat819("novel", "show", "afd", "1429", "tts_free", null, "encourage");
    }
}
