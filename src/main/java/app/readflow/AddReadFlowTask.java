/*
 * Applies one reading interval to the shared ReadFlowManager state. A nonzero flow becomes the
 * manager's start timestamp. Then, only while the flow is active, started and not manually
 * flagged, the capped duration is added to both the pending time and the atomic counter, and
 * onFlowEnd runs. A logged-in user past 60 counted units triggers the read-task sync, and the
 * countdown is rescheduled from the counter.
 */
package app.readflow;

import android.text.TextUtils;

import app.novel.ui2.Logger;
import app.reader.overlay.NovelActTaskManager;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Task to add read flow time.
 */
public class AddReadFlowTask implements Runnable {
    public final ReadFlowManager manager;
    public final long flow;
    public final long duration;

    public AddReadFlowTask(ReadFlowManager manager, long flow, long duration) {
        this.manager = manager;
        this.flow = flow;
        this.duration = duration;
    }

    @Override
    public void run() {
        long localflow = flow;
        if (localflow != 0) {
            // This is set before the gating checks, so the timestamp updates even when the task
            // then returns early.
            manager.startTimestamp = localflow;
        }

        boolean active = manager.flowActive;
        if (!active) {
            return;
        }

        boolean started = manager.flowStarted;
        if (!started) {
            return;
        }

        if (manager.manualFlag) {
            return;
        }

        long pending = manager.pendingFlowTime;
        // Each interval counts for at most minFlowSeconds: with a cap of 30, a duration of 45 adds
        // 30 and a duration of 12 adds 12.
        long add = duration >= ReadFlowManager.minFlowSeconds ? ReadFlowManager.minFlowSeconds : duration;
        manager.pendingFlowTime = pending + add;
        Logger.info("ReadFlowManager", "addFlow内存中的时长：" + manager.pendingFlowTime);

        AtomicLong counter = manager.flowTimeCounter;
        long add1 = duration >= ReadFlowManager.minFlowSeconds ? ReadFlowManager.minFlowSeconds : duration;
        counter.addAndGet(add1);

        Logger.info("ReadFlowManager", "addReadFlow新增时长：" + (duration >= ReadFlowManager.minFlowSeconds ? ReadFlowManager.minFlowSeconds : duration));

        manager.onFlowEnd();

        String uid = manager.userId;
        if (!TextUtils.isEmpty(uid)) {
            // readTaskDone keeps the sync from repeating once it is done, and an empty userId
            // skips it.
            if (manager.flowTimeCounter.get() > 60) {
                if (!manager.readTaskDone) {
                    manager.syncReadTaskDone();
                }
            }
        }

        NovelActTaskManager taskManager = NovelActTaskManager.getInstance();
        taskManager.scheduleCountdown(manager.flowTimeCounter.get());
    }
}
