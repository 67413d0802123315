/*
 * Keeps one open listening-stats event at a time: flowData holds its JSON fields, and flowEvent
 * holds the timed event they are written into when it ends. Tone changes and reader entry or exit
 * end the current event, open a fresh one and schedule a delayed task that edits flowData, so the
 * edit shows up in the next event's report. The reader hooks act only while voice is enabled,
 * resumed and not requested, and they send an error report when flowData is still null.
 */
package tts;

import android.text.TextUtils;

import app.config4.ClickThrottle;
import app.reading.progress.ReadProgress;
import app.rewardvideo.NovelStatUtils;

import novel.voice.ReaderState;
import novel.voice.VoiceController;

import trace.flow.FlowWrapper;

import org.json.JSONObject;

public class ReaderFlowStat {
    public static ReaderFlowStat instance;

    public static ReaderFlowStat getInstance() {
        if (instance == null) {
            synchronized (ReaderFlowStat.class) {
                if (instance == null) {
                    instance = new ReaderFlowStat();
                }
            }
        }
        return instance;
    }

    /**
     * 结束当前事件，延迟刷新音色来源并开启新事件
     */
    public void startToneUpdate() {
        if (flowData != null) {
            endFlow();

            // SourceUpdateTask is delayed, so it writes the new tone name after the replacement
            // event below has been created; the name is reported with the next event, not the one
            // just ended.
            ClickThrottle.executeDelayed(new SourceUpdateTask(this), "updateTone", 3, 1000);

            flowEvent = NovelStatUtils.getStatManagerByKey("13");
        } else {
            reportError("changeToneStat mFlowData == null");
        }
    }

    public final void reportError(String info) {
        VoiceStatReporter.getInstance().reportDuration(info, "0");
    }

    public ReaderFlowStat() {
        flowData = null;
        flowEvent = null;
        entryPoint = "yueduqi";
        inReaderSent = false;
        useAltFlow = false;
    }

    public final void startFlow(String page, String value, String groupId) {
        // Closes the running event first, since flowEvent is about to be replaced.
        endFlow();
        String name = TtsClickTracker.getInstance().getToneName();
// 开启新的事件
        flowData = new JSONObject();
        try {
            // type and from are constants and always set; page, source, value and the ext object
            // with gid are added only when non-empty.
            String type = "all";
            if (!TextUtils.isEmpty(type)) {
                flowData.put("type", type);
            }

            if (!TextUtils.isEmpty(page)) {
                flowData.put("page", page);
            }

            if (!TextUtils.isEmpty(name)) {
                flowData.put("source", name);
            }

            String from = "novel";
            if (!TextUtils.isEmpty(from)) {
                flowData.put("from", from);
            }

            if (!TextUtils.isEmpty(value)) {
                flowData.put("value", value);
            }

            if (!TextUtils.isEmpty(groupId)) {
                JSONObject ext = new JSONObject();
                ext.put("gid", groupId);
                flowData.put("ext", ext);
            }


        } catch (Exception e) {
        }

        // The alternate flow takes a session under key "20" instead of the manager under "13" used
        // everywhere else.
        if (useAltFlow) {
            flowEvent = NovelStatUtils.getStatSessionByKey("20");
        } else {
            flowEvent = NovelStatUtils.getStatManagerByKey("13");
        }
    }

    public final void endFlow() {
        if (flowEvent != null) {
            String ext = null;
            if (flowData != null) {
                ext = flowData.toString();
            }

            // 持续时间不足 500ms 的事件不结束
            if (System.currentTimeMillis() - flowEvent.flow.getStartTime() <= 500) {
                return;
            }

            if (NovelStatUtils.sharedStatManager == null) {
                NovelStatUtils.sharedStatManager = NovelStatUtils.getDefaultStatManager();
            }
            if (flowEvent != null && NovelStatUtils.sharedStatManager != null) {
                if (!TextUtils.isEmpty(ext) && flowEvent.flow != null) {
                    // The event turns the flow data JSON into params and stores them with its
                    // duration before end is called.
                    String params = flowEvent.buildParams(ext);

                    flowEvent.flow.setValueWithDuration(params);
                }
                flowEvent.end();
            }
        }
    }

    public void onReaderCreated() {
        if (VoiceController.getInstance().isVoiceEnabled() &&
                VoiceController.getInstance().isResumed) {
            if (VoiceController.getInstance().isVoiceRequested) {
                return;
            }
            if (flowData == null) {
                reportError("onCreateReaderStat mFlowData == null");
                return;
            }

            // Only a flow left marked tts_outreader by ReaderExitTask is split here, and the new
            // event is relabelled tts_backreader at once rather than through a delayed task.
            if ("tts_outreader".equals(flowData.optString("page"))) {
                endFlow();
                flowEvent = NovelStatUtils.getStatManagerByKey("13");
                try {
                    flowData.put("page", "tts_backreader");
                } catch (Exception e) {

                }
            }
        }
    }

    public void onReaderEntered() {
        if (VoiceController.getInstance().isVoiceEnabled() &&
                VoiceController.getInstance().isResumed) {
            if (VoiceController.getInstance().isVoiceRequested) {
                return;
            }

            if (flowData == null) {
                reportError("onCreateReaderStat mFlowData == null");
                return;
            }

            endFlow();

            // ReaderEnterTask gets the current value of useAltFlow and runs after flowEvent has
            // been replaced below.
            ClickThrottle.executeDelayed(new ReaderEnterTask(this, useAltFlow), "updateTone", 3, 200);

            flowEvent = NovelStatUtils.getStatManagerByKey("13");
        }
    }

    public void onReaderDestroyed() {
        if (VoiceController.getInstance().isVoiceEnabled() &&
                VoiceController.getInstance().isResumed) {
            if (VoiceController.getInstance().isVoiceRequested) {
                return;
            }
            if (!ReaderState.getInstance().isSameBook()) {
                return;
            }
            if (flowData == null) {
                reportError("onDestoryReaderStat mFlowData == null");
                return;
            }

            endFlow();

            // ReaderExitTask is keyed updateStopReaderData, separate from the updateTone key
            // shared by the tone and entry tasks.
            ClickThrottle.executeDelayed(new ReaderExitTask(this), "updateStopReaderData", 3, 200);

            flowEvent = NovelStatUtils.getStatManagerByKey("13");
        }
    }

    /**
     * 按入口重新开启事件，并保留原有的 page
     */
    public void startFlowFromPage() {
        ReadProgress readProgress = ReaderState.getInstance().currentBook;
        if (readProgress == null) {
            return;
        }
        // The current book's positionId becomes the ext gid of the new event.
        String bookId = readProgress.positionId;

        String oldName = null;
        if (flowData != null) {
            // optString returns an empty string when page is missing, which skips the restore
            // below.
            oldName = flowData.optString("page");
        }
        String from = entryPoint;
        // Example: entryPoint shelf starts page tts_outreader with value shelf. Any unlisted
        // entry, including the default yueduqi, starts tts_inreader and sets inReaderSent, so the
        // next ReaderEnterTask marks tts_backreader.
        switch (from) {
            case "shelf":
                startFlow("tts_outreader", "shelf", bookId);
                break;
            case "xiangqingye":
                startFlow("tts_outreader", "xiangqingye", bookId);
                break;
            default:
                startFlow("tts_inreader", "yueduqi", bookId);
                inReaderSent = true;
                break;
        }

        // The earlier page overrides the one startFlow set; for example, a previous tts_backreader
        // survives a restart from shelf.
        if (!TextUtils.isEmpty(oldName)) {
            if (flowData != null) {
                try {
                    flowData.put("page", oldName);
                } catch (Exception e) {

                }
            }
        }
    }

    public JSONObject flowData;
    public FlowWrapper flowEvent;
    public String entryPoint;
    /**
     * Set once tts_inreader has been recorded; ReaderEnterTask uses it to choose tts_backreader
     * afterwards.
     */
    public boolean inReaderSent;
    /**
     * Selects the session keyed "20" in startFlow and suppresses the entry and exit page updates.
     */
    public boolean useAltFlow;
}
