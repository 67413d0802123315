/*
 * Turns reader statistics events into log calls. onEvent sends the open-reader event straight to
 * the bridge's stat logger and routes every other event through handleUiEvent. It then passes each
 * event through a second chain that manages one reading-time flow: the start-reading event opens
 * ubcManager and builds readingTimeJson, a chapter switch writes that JSON into the open flow, and
 * the reading-time log writes it once more and ends the flow. Because ubcManager and
 * readingTimeJson are the state these three events share, switches and the final log report only
 * after a start event. Performance events go separately to ReaderStatsReporter or the default stat
 * manager.
 */
package com.baidu.searchbox.story;

import android.content.Context;
import android.text.TextUtils;

import app.action.ActionCode;

import telrevo.TelreVoHelper;

import readerevent.ReaderSettingEvent;

import callbacks.event.EventCallback;

import app.novel.catalog.MembershipUtils;
import app.novel.catalog.NovelUtility;
import app.novel.catalog.TtsUbcTracker;

import com.example.novelaarmerge.R;

import app.config4.ClickThrottle;

import novel.pay.NovelEventReporter;

import apphost.AppHolder;
import content.ContentSource;

import java.util.HashMap;

import app.reading.progress.ReadProgress;
import app.reading.progress.StatisticEvent;
import app.ui.toast.NovelToast;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.ui2.Logger;
import app.novel.ui2.NovelStatLogger;
import app.novel.ui2.ReaderStatsReporter;
import perf.StatBridge;

import reader.ReaderDataRepository;
import reader.ReaderSession;

import app.readflow.ReadFlowManager;

import app.runtime2.AppRuntime;


import comment.CommentCache;

import app.rewardvideo.NovelStatUtils;

import text.StringUtils;

import trace.flow.FlowWrapper;
import trace.flow.UbcEventReporter;

import unionid.UnionIdEncoder;

public class NovelStatisticListenerImpl implements EventCallback {
    public Context context;
    /**
     * Built once per start-reading event and reused unchanged for each chapter switch and for the
     * final log.
     */
    public String readingTimeJson;
    /**
     * The open reading flow: null before the first start event and again after the reading-time
     * log.
     */
    public FlowWrapper ubcManager;

    public NovelStatisticListenerImpl(Context context) {
        this.context = context;
    }

    @Override
    public void onEvent(StatisticEvent statisticEvent, String... strArr) {
        // Sends islogin false. A JSONException is caught, and nothing is sent when the bridge has
        // no statBridge.
        if (statisticEvent.equals(StatisticEvent.GMV_EVENT_OPEN_FBREADER)) {
            try {
                JSONObject jSONObject = new JSONObject();
                ClickThrottle.shouldSkipAd();
                jSONObject.put("islogin", false);
                StatBridge contentSource = TelreVoHelper.createBridge().statBridge;
                if (contentSource != null) {
                    ((ContentSource) contentSource).logEvent("0020100289h", jSONObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            handleUiEvent(statisticEvent, strArr);
        }
        // This chain runs for every event, after the branch above has already handled it.
        if (statisticEvent.equals(StatisticEvent.UBC_EVENT_START_READING)) {
            ReaderDataRepository repository = ReaderSession.repository;
            ReadProgress currentBook = repository.currentBook;
            long startTime = ReadFlowManager.getInstance().startTimestamp;
            // isEncodeReader holds only when the ReadFlowManager timestamp is zero or below and a
            // current book exists. In that case startTime becomes the book's positionId read
            // through NovelUtility.parseLongOrDefault; for example, timestamp 0 and positionId
            // "789" give 789.
            boolean isEncodeReader = startTime <= 0 && currentBook != null;
            if (isEncodeReader) {
                startTime = NovelUtility.parseLongOrDefault(currentBook.positionId);
            }
            // Uses flow id "1052" for the encode reader and "14" otherwise, and overwrites
            // whatever ubcManager held.
            this.ubcManager = NovelStatUtils.getDefaultStatManager().beginFlow2(isEncodeReader ? "1052" : "14", 4);
            new ActionCode();
            new ActionCode();
            JSONObject reserve = new JSONObject();
            JSONObject ext = new JSONObject();
            repository.checkCurrentBook();
            try {
                String membershipSourceId = NovelEventReporter.getFrom();
                // The encode reader reports novel_hijack, with a value extracted from the book's
                // JSON, when the current book has pirateReadExp set. Otherwise it reports
                // novel_encode with NovelEventReporter.source.
                if (isEncodeReader) {
                    if (currentBook == null || !currentBook.pirateReadExp) {
                        reserve.put("from", "novel_encode");
                        reserve.put("value", NovelEventReporter.source);
                    } else {
                        reserve.put("from", "novel_hijack");
                        reserve.put("value", ClickThrottle.extractPage(currentBook.json, "novel_hijack"));
                    }
                    reserve.put("type", "time");
                    reserve.put("page", "encodereader");
                    ext.put("cpid", "");
                } else {
                    reserve.put("page", membershipSourceId);
                    reserve.put("is_vip", String.valueOf(MembershipUtils.DEFAULT_STATE.chapterIndex));
                    if (MembershipUtils.DEFAULT_STATE.chapterIndex == 1) {
                        reserve.put("vip_type", String.valueOf(MembershipUtils.DEFAULT_STATE.pageIndex));
                    }
                    reserve.put("value", NovelEventReporter.source);
                }
                // In the encode reader this replaces the "value" written above with the
                // from-action id. In the normal reader it rewrites "page" with the same id.
                String sourceIdKey = isEncodeReader ? "value" : "page";
                reserve.put(sourceIdKey, membershipSourceId);
                ext.put("membership", MembershipUtils.DEFAULT_STATE.sourceId);
                reserve.put("ext", ext);
                reserve.put("readtime_uid", null);
                // Holds either the flow start timestamp or the book's parsed positionId, as chosen
                // above.
                reserve.put("readtime_bookid", startTime);
                // strArr[0] is the reader type. "4" gives readtype "txt" and any other number
                // gives an empty string. A non-numeric value prints the exception and adds no
                // readtype, but the raw value is still stored under unknowable.
                if (strArr.length > 0) {
                    if (!TextUtils.isEmpty(strArr[0])) {
                        try {
                            reserve.put("readtype", Integer.parseInt(strArr[0]) == 4 ? "txt" : "");
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                    }
                    reserve.put("unknowable", strArr[0]);
                    // A non-empty second argument is parsed as the slog object and stored only
                    // when buildBookKey returns a key. An empty or absent one stores a new slog,
                    // with trace_log only when a key exists. Invalid JSON throws into the outer
                    // catch, leaving just the fields added so far.
                    if (strArr.length > 1) {
                        if (!TextUtils.isEmpty(strArr[1])) {
                            JSONObject slog = new JSONObject(strArr[1]);
                            String key = NovelUtility.buildBookKey();
                            if (!TextUtils.isEmpty(key)) {
                                slog.put("trace_log", key);
                                reserve.put("slog", slog);
                            }
                        } else {
                            JSONObject slog = new JSONObject();
                            String key = NovelUtility.buildBookKey();
                            if (!TextUtils.isEmpty(key)) {
                                slog.put("trace_log", key);
                            }
                            reserve.put("slog", slog);
                        }
                    } else {
                        JSONObject slog = new JSONObject();
                        String key = NovelUtility.buildBookKey();
                        if (!TextUtils.isEmpty(key)) {
                            slog.put("trace_log", key);
                        }
                        reserve.put("slog", slog);
                    }
                }
            } catch (Exception e5) {
                e5.printStackTrace();
            }
            // Assigned even after a caught exception, so a partly filled object is what later
            // switches report.
            this.readingTimeJson = reserve.toString();
            // While a TTS flow is active, the session log ends and a TTS flow begins; the
            // reading-time log reverses this.
            if (TtsUbcTracker.ttsFlowActive) {
                TtsUbcTracker.endSessionLog();
                TtsUbcTracker.beginTtsFlow();
            }
        } else if (statisticEvent.equals(StatisticEvent.EVENT_SWITCH_CHAPTER)) {
            // Acts only after a start event has opened a flow. It sets the union fields, adds
            // event "22", then writes readingTimeJson and notifies the bridge.
            FlowWrapper flowWrapper = this.ubcManager;
            if (flowWrapper != null) {
                if (flowWrapper.flow != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("union_pakagename", UnionIdEncoder.packageName);
                    map.put("union_appsid", UnionIdEncoder.encode(AppHolder.get()));
                    map.put("union_sdkver", AppRuntime.channelTag);
                    flowWrapper.flow.setValue(map);
                    flowWrapper.flow.addEvent("22");
                }
                reportEventJson(this.readingTimeJson);
                StatBridge contentSource2 = TelreVoHelper.createBridge().statBridge;
                if (contentSource2 != null) {
                    ((ContentSource) contentSource2).onChapterSwitched();
                }
            }
        } else if (statisticEvent.equals(StatisticEvent.EVENT_LOG_READING_TIME)) {
            // Writes the JSON a last time, ends the flow and clears the field, so later chapter
            // switches skip reporting until the next start.
            if (this.ubcManager != null) {
                reportEventJson(this.readingTimeJson);
                this.ubcManager.end();
                this.ubcManager = null;
            }
            if (TtsUbcTracker.ttsFlowActive) {
                TtsUbcTracker.endTtsFlow();
                TtsUbcTracker.beginSessionLog();
            }
        } else if (statisticEvent.equals(StatisticEvent.EVENT_READER_PERFORMANCE_START_READER)) {
            try {
                // Needs at least five arguments; an empty first argument becomes gid -1.
                if (strArr.length >= 5) {
                    ReaderStatsReporter.reportReaderStart(!TextUtils.isEmpty(strArr[0]) ? NovelUtility.parseLongOrDefault(strArr[0]) : -1, strArr[1], strArr[2], strArr[3], strArr[4]);
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        } else if (statisticEvent.equals(StatisticEvent.EVENT_READER_PERFORMANCE_LOAD_CHAPTER)) {
            if (strArr.length >= 3) {
                // An empty first argument gives gid -1, which formatLong turns into text for the
                // report.
                long gid2 = !TextUtils.isEmpty(strArr[0]) ? NovelUtility.parseLongOrDefault(strArr[0]) : -1;
                ReaderStatsReporter.reportReaderPerf("load_chapter", StringUtils.formatLong(gid2, ""), strArr[1], strArr[2], null, null);
            }
        } else if (statisticEvent.equals(StatisticEvent.EVENT_READER_PERFORMANCE_READER_STATUS) && strArr.length >= 4) {
            String source = strArr[0];
            String type = strArr[1];
            String gid3 = strArr[2];
            String cid = strArr[3];
            JSONObject jo = new JSONObject();
            try {
                jo.put("from", "novel");
                jo.put("source", source);
                jo.put("type", type);
                JSONObject ext2 = new JSONObject();
                ext2.put("gid", gid3);
                ext2.put("cid", cid);
                jo.put("ext", ext2);
            } catch (JSONException e4) {
                e4.printStackTrace();
            }
            UbcEventReporter manager = NovelStatUtils.getDefaultStatManager();
            String obj = jo.toString();
            String value = manager.translateValue(obj);
            if (manager.getManager() != null) {
                manager.getManager().onEvent("580", value);
            }
            Logger.log("NovelPerformanceUbc", StringUtils.newBuilder("reader status: ").append(jo.toString()).toString());
        }
    }

    /**
     * Callers check that ubcManager is not null first. The JSON becomes params through buildParams
     * and is set on the flow with its duration; nothing happens while the flow is null.
     */
    public final void reportEventJson(String json) {
        FlowWrapper flowWrapper = this.ubcManager;
        if (flowWrapper.flow != null) {
            String value = flowWrapper.buildParams(json);
            flowWrapper.flow.setValueWithDuration(value);
        }
    }

    public final void handleUiEvent(StatisticEvent event, String... name) {
        if (event != null && name != null && name.length >= 0) {
            // A menu click is reported only when the first argument is present and non-empty.
            if (event.equals(StatisticEvent.EVENT_CLICK_MENU_ITEM)) {
                if (name.length > 0 && !TextUtils.isEmpty(name[0])) {
                    NovelStatLogger.reportMenuClick(name[0]);
                }
            } else if (event.equals(StatisticEvent.EVENT_READER_INTERVAL_PAGE)) {
                if (!TextUtils.isEmpty(name[0])) {
                    NovelStatLogger.reportIntervalPage(name[0]);
                }
            } else if (event.equals(StatisticEvent.EVENT_CLICK_BOOKMARK)) {
                // A first argument of "0" means a bookmark was added. A book not yet on the shelf
                // is also added to it with a toast and a ReaderSettingEvent. Any other argument,
                // or none, shows the deletion toast.
                if (name.length >= 1 && TextUtils.equals(name[0], "0")) {
                    ReadProgress currentBook = ReaderSession.repository.currentBook;
                    if (!CommentCache.isInBookShelf(currentBook)) {
                        CommentCache.addToShelf(currentBook, 1);
                        NovelToast.fromText(AppRuntime.getAppContext(), "已成功添加书签，并加入书架").show();
                        NovelStatUtils.postEvent(new ReaderSettingEvent());
                        return;
                    }
                    NovelToast.fromText(AppRuntime.getAppContext(), "已成功添加书签").show();
                    return;
                }
                NovelToast.fromText(AppRuntime.getAppContext(), "已成功删除书签").show();
            } else if (!event.equals(StatisticEvent.EVENT_SETTINGS_PAGE)) {
                if (event.equals(StatisticEvent.EVENT_TTS_MENU_SHOW)) {
                    NovelEventReporter.reportPageShow("reader_setting", "tts", "show");
                } else if (event.equals(StatisticEvent.EVENT_TTS_TIMER_OPTION)) {
                    String extra = name[0];
                    if (extra != null) {
                        String pageTag = null;
                        // Compares the first argument with the 15, 30, 60 and 120 countdown labels
                        // from resources. Text matching none of them sends no report.
                        if (TextUtils.equals(extra, this.context.getString(R.string.novel_count_down_time15))) {
                            pageTag = "tts_countdown_15";
                        } else if (TextUtils.equals(name[0], this.context.getString(R.string.novel_count_down_time30))) {
                            pageTag = "tts_countdown_30";
                        } else if (TextUtils.equals(name[0], this.context.getString(R.string.novel_count_down_time60))) {
                            pageTag = "tts_countdown_60";
                        } else if (TextUtils.equals(name[0], this.context.getString(R.string.novel_count_down_time120))) {
                            pageTag = "tts_countdown_120";
                        }
                        if (pageTag != null) {
                            NovelEventReporter.reportPageShow("reader_setting", pageTag, "click");
                        }
                    }
                } else if (event.equals(StatisticEvent.UBC_EVENT_TOOLBAR_MENU_CLICK)) {
                    // Toolbar clicks and toolbar shows report only with exactly two non-null
                    // arguments, the id and the extra.
                    if (name.length == 2) {
                        String nid = name[0];
                        if (nid != null) {
                            String extra2 = name[1];
                            if (extra2 != null) {
                                ClickThrottle.reportClickEvent(nid, extra2);
                            }
                        }
                    }
                } else if (event.equals(StatisticEvent.UBC_EVENT_TOOLBAR_SHOW) && name.length == 2) {
                    String nid2 = name[0];
                    if (nid2 != null) {
                        String extra3 = name[1];
                        if (extra3 != null) {
                            ClickThrottle.reportShowEvent(nid2, extra3);
                        }
                    }
                }
            }
        }
    }
}
