/*
 * Keeps two static stat flows for TTS. The flow log is begun with id "13" and the session log with
 * beginFlow2("20", 4), and two flags sit alongside them. Each begin method replaces its flow and
 * sets ttsFlowActive. Each end method first reports the click stat with its duration, then ends
 * the flow, nulls it and clears ttsFlowActive; it does nothing when that flow is null.
 */
package app.novel.catalog;

import android.util.Log;

import org.json.JSONObject;

import app.rewardvideo.NovelStatUtils;
import app.rewardvideo.TtsSpeakerConfig;
import telrevo.TelreVoHelper;
import trace.flow.FlowWrapper;

public abstract class TtsUbcTracker {
    public static FlowWrapper ttsFlowLog;
    public static FlowWrapper ttsSessionLog;
    /**
     * Debug logging follows TelreVoHelper.enabled as read when the class loads.
     */
    public static final boolean DEBUG_LOG = TelreVoHelper.enabled;
    public static boolean ttsFlowActive = false;
    /**
     * Set false by beginSessionLog and true by beginTtsFlow; neither end method changes it.
     */
    public static boolean ttsSessionIdle = true;

    public static void endSessionLog() {
        if (ttsSessionLog != null) {
            JSONObject statRec = TtsSpeakerConfig.getInstance().buildClickStat();
            ttsSessionLog.reportWithDuration(statRec.toString());
            ttsSessionLog.end();
            ttsSessionLog = null;
            // Ending the session also clears ttsFlowActive, the flag shared with the flow log.
            ttsFlowActive = false;
        }
    }

    public static void endTtsFlow() {
        if (ttsFlowLog != null) {
            JSONObject statRec = TtsSpeakerConfig.getInstance().buildClickStat();
            ttsFlowLog.reportWithDuration(statRec.toString());
            ttsFlowLog.end();
            ttsFlowLog = null;
            ttsFlowActive = false;
            if (DEBUG_LOG) {
                Log.d("TTSUbcDuration", "ubc 2.0 end ttsFlow");
            }
        }
    }

    public static void beginSessionLog() {
        ttsSessionLog = NovelStatUtils.getDefaultStatManager().beginFlow2("20", 4);
        ttsFlowActive = true;
        ttsSessionIdle = false;
    }

    public static void beginTtsFlow() {
        ttsFlowLog = NovelStatUtils.getDefaultStatManager().beginFlow("13");
        ttsFlowActive = true;
        ttsSessionIdle = true;
        if (DEBUG_LOG) {
            Log.d("TTSUbcDuration", "ubc 2.0 begin ttsFlow");
        }
    }
}
