/*
 * Keeps ad activities on a shared stack so they can be closed together. closeAllAdPages finishes
 * each one, empties the stack, reports ad_close_monitor, sets the first-click-experience flag and
 * notifies the voice ad listener if one is set. Holder creates the single instance, which
 * SingletonHolder.instance also exposes.
 */
package app.ad.action;

import android.app.Activity;

import com.meltara.speech.voicereadsdk.component.AutoSizeCanceler;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import app.ad.ReportClient;

import java.util.Iterator;
import java.util.Stack;

/**
 * 用于广告页面的管理
 */
public class AdPageManager {

    public Stack activityStack = new Stack<>();

    public void closeAllAdPages() {
        AutoSizeCanceler.restart();
        Iterator iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity next = (Activity) iterator.next();
            next.finish();
        }
        // Cleared after the loop, not inside it, so the stack isn't changed while its iterator
        // walks it.
        activityStack.clear();

        ReportClient.reportEvent("ad_close_monitor");
        SpHelper.setFirstClickExperience(true);
        if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
            SpeechVoiceSdk.getAdManger().getVoiceAdListener().onAdClose();
        }
    }

    public abstract static class Holder {
        public static final AdPageManager INSTANCE = new AdPageManager();
    }

    public abstract static class SingletonHolder extends Holder {
        public static final AdPageManager instance = INSTANCE;
    }

    public abstract static class AdPageManagerHolder extends Holder {
    }
}
