/*
 * Tracks reading sessions for the reader through one shared instance. startReadFlow opens a flow
 * only while the reader is active and no flow runs, recording its start time and whether a timer
 * started it. endReadFlow then closes the flow, caps its duration at maxFlowSeconds and adds it to
 * flowTimeCounter. It also writes the duration to the read-duration database keyed by
 * startTimestamp and schedules a countdown from the running total. requestReadTimeSync sends the
 * read time to the server, and the static requesting flag keeps one request in flight until
 * clearRequesting runs.
 */
package app.readflow;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.action.ActionCode;
import app.novel.catalog.CommonUtils;
import app.novel.catalog.NovelUtility;
import app.novel.ui2.Logger;
import app.reader.overlay.NovelActTaskManager;
import app.rewardvideo.NovelStatUtils;
import app.shelf.menu.FennoVexManager;
import telrevo.TelreVoHelper;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import appcontext.AppContextProvider;

import novel.util2.NovelUtils;

import org.json.JSONObject;

import app.ui.toast.NovelToast;

import task.TaskReporter;

import events.ReadFlowEvent;
import readercore.ReadFlowLoader;

public class ReadFlowManager {
    private static final String TAG = "ReadFlowManager";

    /**
     * Static, so it blocks sync requests across instances; it is set when a request starts and
     * cleared by clearRequesting.
     */
    public static boolean requesting;

    /** 流程开始标记 */
    public boolean flowStarted;
    /** 流程激活标记 */
    public boolean flowActive;
    /** 流程时长 */
    public AtomicLong flowTimeCounter;
    /** 上次同步时间 */
    public long lastRequestTime;

    /** 当前用户ID */
    public String userId;
    public String lastUpdateTime;
    /** 手动流程标记 */
    public boolean manualFlag;
    public int count;
    /** Feeds the read-flow texts; set by whoever serves them. */
    public ReadFlowLoader loader;
    /** 流程开始时间 */
    public long startTimestamp;
    public Map cache;
    /**
     * Fallback write time that endReadFlow uses when the given duration is not positive; it is
     * zeroed at each start and after each database write.
     */
    public long pendingFlowTime = 0L;
    public Context context;
    public boolean readTaskDone;
    public SimpleDateFormat dateFormat;
    public WeekReadStatus weekStatus;
    public boolean couponEnabled;
    public boolean needSync;
    public static boolean debugEnabled;
    public static long minFlowSeconds;
    public static long maxFlowSeconds;

    public ReadFlowManager() {
        flowTimeCounter = new AtomicLong(0L);
        manualFlag = false;
        count = 0;
        lastRequestTime = 0L;
        cache = new HashMap();
        // Pattern used to parse NovelUtils.getTimestamp in checkCouponReminder; a timestamp in
        // another shape throws, and the reminder is then skipped.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
        couponEnabled = false;
        needSync = true;
        readTaskDone = false;
        lastUpdateTime = "0";
        context = TelreVoHelper.getAppContext();
    }

    public static volatile ReadFlowManager instance;

    public static boolean couponReminderShown;
    static {
        boolean debug = TelreVoHelper.enabled;
        debugEnabled = false;
        minFlowSeconds = 30L;
        maxFlowSeconds = 1800L;
        couponReminderShown = false;
    }

    /**
     * The method is synchronized and also double-checks under the class lock; the first call
     * builds the single instance and later calls return it.
     */
    public static synchronized ReadFlowManager getInstance() {
        if (instance == null) {
            synchronized (ReadFlowManager.class) {
                if (instance == null) {
                    instance = new ReadFlowManager();
                }
            }
        }
        return instance;
    }

    /** 同步到任务列表 */
    public void syncReadTaskDone() {
        CommonUtils.initNovelSdk();
        needSync = true;
        // Runs only until readTaskDone is set. Without a non-empty userId nothing is saved, and a
        // later call tries again; exceptions are logged and likewise leave readTaskDone false.
        if(!readTaskDone){
            try { 
                final JSONObject taskInfo = CommonUtils.getTaskState("pref_new_user", "read");
                // A missing stored state starts from an empty object so the two flags can still be
                // written.
                JSONObject taskStatus = taskInfo != null ? taskInfo : new JSONObject();
                boolean hasUser = !TextUtils.isEmpty(userId) ;
                if (hasUser) {
                    taskStatus.put("pref_json_read_task_done", true);
                    taskStatus.put("pref_json_read_task_sync", false);
                    CommonUtils.saveTaskState("pref_new_user", "read", taskStatus, needSync);
                    readTaskDone = true;
                    TaskReporter.getInstance().report("read");
                }
            } catch (Exception ex) {
                Log.e(TAG, ex.getMessage());
            }
        }
    }

    public synchronized void requestReadTimeSync(long reflowRead) {
        // Throttles to one request per 5 seconds: with the last request at 7000 ms, a call at
        // 10000 ms returns (3000 < 5000), while one at 12000 ms goes ahead if no request is in
        // flight.
        if (System.currentTimeMillis() - lastRequestTime < 5000L) {
            return;
        } else if (requesting) {
            return;
        } else {
            requesting = true;
            lastRequestTime = System.currentTimeMillis();
            ReadTimeSyncTask task = new ReadTimeSyncTask(reflowRead,userId);
            task.listener=new ReadFlowGuideListener(this);
            task.execute();
        }
    }

    public final void onFlowEnd() {
        
    }

    public synchronized void addReadFlow(final long tid, final long reflowRead) {
        NovelStatUtils.executeSerialTask(new AddReadFlowTask(this,tid,reflowRead),"addReadFlow");
    }

    /**
     * Counts a flow only if one is active, and for a timer-started flow only when a duration other
     * than -1 arrives. For example, 2000 s is capped to 1800, clears manualFlag and adds 1800; 600
     * s adds 600; -1 on a non-manual flow adds 0 and writes pendingFlowTime instead.
     */
    public synchronized void endReadFlow(long durationSeconds, boolean isFromTimer) {
        long timer = pendingFlowTime;
        if (!flowActive) {
            // no flow is running
        } else if (manualFlag && -1L == durationSeconds) {
            // a manually started flow ignores events that carry no duration
        } else {
            // Cleared before the flowStarted check, so a flow that startReadFlow marked invalid is
            // still closed, just without being counted.
            flowActive = false;
            if (!flowStarted) {
                Logger.warn(TAG, "endReadFlowmarked invalid in start flow\uff0creturn\uff01");
            } else {
                long validDuration = maxFlowSeconds;
                if (durationSeconds > validDuration) {
                    manualFlag = false;
                } else {
                    validDuration = durationSeconds;
                }
                flowTimeCounter.addAndGet(validDuration > 0L ? validDuration : 0L);
                long writeTime = durationSeconds > 0L ? validDuration : timer;
                // When the chosen time is zero or negative, nothing is written and pendingFlowTime
                // is kept.
                if (writeTime > 0L) {
                    Logger.info(TAG, "endFlow\u65b0\u589e\u65f6\u957f\u5199\u5165\u6570\u636e\u5e93\uff1a" + writeTime);
                    ReadFlowDbHelper.getInstance().updateReadDurationInDb(writeTime, startTimestamp);
                    pendingFlowTime = 0L;
                }
                onFlowEnd();
                
                // The countdown receives the running total across flows, not only this flow's
                // time; resetFlowTime zeroes that total.
                NovelActTaskManager.getInstance().scheduleCountdown(flowTimeCounter.get());
            }
        }
    }

    public synchronized void startReadFlow(long startTime, boolean isFromTimer, String startMode) {
        if (!NovelCoreReaderManagerCallbackImpl.sReaderActive) {
            return;
        }
        // Start time and pending time are set before the mode and active checks, so even a call
        // that returns early overwrites them.
        startTimestamp = startTime;
        pendingFlowTime = 0L;
        // Modes "4" and "5" mark the flow invalid without starting one; if a flow is already
        // active, the next endReadFlow closes it without counting time.
        if (TextUtils.equals(startMode, "5") || TextUtils.equals(startMode, "4")) {
            flowStarted = false;
            return;
        }
        if (!NovelCoreReaderManagerCallbackImpl.sReaderActive) {
            return;
        }
        if (flowActive) {
            return;
        }
        new ActionCode();
        new ActionCode();
        userId = null;
        CommonUtils.initNovelSdk();
        needSync = true;
        if (!TextUtils.isEmpty(userId)) {
            JSONObject taskStatus = CommonUtils.getTaskState("pref_new_user", "read");
            try {
                if (taskStatus == null) {
                    taskStatus = new JSONObject();
                    taskStatus.put("pref_json_read_task_done", false);
                    taskStatus.put("pref_json_read_task_sync", false);
                    CommonUtils.saveTaskState("pref_new_user", "read", taskStatus, needSync);
                }
                readTaskDone = taskStatus.optBoolean("pref_json_read_task_done", false);
            } catch (Exception ex) {
                Log.e(TAG, "get read task status error:" + ex.getMessage());
            }
        }
        System.currentTimeMillis();
        flowStarted = true;
        flowActive = true;
        // While set, endReadFlow ignores calls whose duration is -1, so a timer-started flow stays
        // open until a real duration arrives.
        manualFlag = isFromTimer;
        AppContextProvider.refresh();
    }

    public void onSyncResult(boolean chkTaskId) {
       
    }

    /**
     * Every path returns null, so the method matters only for its toast. With a userId set, it
     * shows the coupon reset toast when couponEnabled is true and NovelUtils.getDayOfWeek returns
     * 1. The static couponReminderShown limits this to once per process.
     */
    public Object checkCouponReminder() {
        boolean isMonday = false;
        boolean reminderHint = false;
        new ActionCode();
        
        if (userId == null) {
            return null;
        }
        try {
            
            Date now = dateFormat.parse(NovelUtils.getTimestamp());
            if (1 == NovelUtils.getDayOfWeek(now)) {
                isMonday = true;
            }
            if (couponEnabled && isMonday) {
                reminderHint = true;
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        new ActionCode();
        new ActionCode();
        // Past the null check userId is non-null, so this block runs on every call that reaches it
        // and refreshes AppContextProvider.
        if (!TextUtils.equals(userId, null) || reminderHint) {
            AppContextProvider.refresh();
            if (reminderHint && !couponReminderShown) {
                NovelToast.makeText(context, R.string.coupon_reset_reminder).show(false);
                couponReminderShown = true;
            }
            return null;
        }
        return null;
    }

    /**
     * Returns the stored weekStatus only while userId is null; otherwise the field is cleared and
     * null is returned.
     */
    public WeekReadStatus getWeekStatus() {
        new ActionCode();
        new ActionCode();
        if (!TextUtils.equals(userId, null)) {
            weekStatus=null;
        }
        return weekStatus;
    }

    /**
     * Lets requestReadTimeSync start another request and calls refreshTempFree for the current
     * book.
     */
    public void clearRequesting() {
        requesting = false;
        FennoVexManager.getInstance().refreshTempFree(TelreVoHelper.getAppContext(), NovelUtility.getCurrentBookId(), false);
    }

    public void resetFlowTime() {
        flowTimeCounter.set(0L);
    }

    public static void postReadFlowEvent() {
        NovelStatUtils.postEvent(new ReadFlowEvent());
    }
}
