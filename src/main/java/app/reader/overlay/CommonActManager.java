/*
 * Keeps one process-wide list of acts and shows them one after another on a Timer. ParseActsTask
 * fills the list off the calling thread and then calls scheduleNext. scheduleNext schedules a
 * CountDownTask for the act at index, and each CountDownTask shows that act, moves index on and
 * calls scheduleNext again. The chain therefore ends once index passes the last act. The static
 * accessors give those task classes the shared timer, list and index.
 */
package app.reader.overlay;

import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.novel.ui2.Logger;
import app.rewardvideo.NovelStatUtils;

import org.json.JSONArray;

public class CommonActManager {
    private static final String TAG = "NovelCommonActUtils";

    public static CommonActManager instance;

    public static AtomicBoolean parsing = new AtomicBoolean(false);

    public Timer countDownTimer;

    public AtomicInteger index;

    public CopyOnWriteArrayList acts;

    static {
        // The comparator is instantiated but not kept.
        new StartTimeComparator();
    }

    public CommonActManager() {
        this.index = new AtomicInteger(0);
        this.acts = new CopyOnWriteArrayList();
        this.countDownTimer = new Timer();
    }

    public static Timer setTimer(CommonActManager configRef, Timer timerInstance) {
        configRef.countDownTimer = timerInstance;
        return timerInstance;
    }

    public static CopyOnWriteArrayList getActs(CommonActManager cdTimerConfig) {
        return cdTimerConfig.acts;
    }

    /**
     * Creates the instance lazily and checks again under the class lock, so two threads that both
     * pass the first null check still build only one.
     */
    public static CommonActManager getInstance() {
        if (instance == null) {
            synchronized (CommonActManager.class) {
                if (instance == null) {
                    instance = new CommonActManager();
                }
            }
        }
        return instance;
    }

    public static Timer getTimer(CommonActManager configRef) {
        return configRef.countDownTimer;
    }

    public static AtomicInteger getIndex(CommonActManager cdTimerConfig) {
        return cdTimerConfig.index;
    }

    /**
     * The background task named parseCommonActDatas clears and refills the acts list; this call
     * only hands the work off.
     */
    public void parseActs(JSONArray actsData, boolean immediately) {

        NovelStatUtils.executeNamedTask(new ParseActsTask(this, actsData), "parseCommonActDatas", 1);
    }

    public synchronized void showAct(CommonAct readerBottomObject) {
        NovelStatUtils.postToExecutor(new ShowActTask(this, readerBottomObject));
    }

    public synchronized void scheduleNext() {
        if (acts == null || acts.size() == 0) {
            return;
        }
        // An index past the last act ends the chain. For example, with three acts, index 3 returns
        // here without scheduling anything.
        if (index.get() < 0 || index.get() >= acts.size()) {
            return;
        }
        CommonAct act = (CommonAct) acts.get(index.get());
        if (act == null) {
            return;
        }
        if (countDownTimer == null) {
            countDownTimer = new Timer();
        }
        // The delay is the act's absolute showTime minus now. A showTime 5000 ms ahead gives a
        // 5000 ms delay, and one 200 ms past gives -200.
        long warmUpMillis = act.showTime - System.currentTimeMillis();
        Logger.debug(TAG, "countDown\uff0cnextCountDownTime =\uff1a  " + warmUpMillis);
        // An act whose time has passed is scheduled with no delay, so it and later acts still run.
        if (warmUpMillis < 0) {
            warmUpMillis = 0;
        }
        countDownTimer.schedule(new CountDownTask(this), warmUpMillis);
    }
}
