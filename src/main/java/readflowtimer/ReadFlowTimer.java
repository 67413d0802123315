package readflowtimer;

import app.readflow.ReadFlowManager;

/**
 * Counts the reading time of the open book for the read-flow rewards; the read flow runs while it
 * times.
 */
public class ReadFlowTimer {
    private static ReadFlowTimer sInstance;
    public static boolean sStarted;
    public long gid = -1L;
    public boolean running;
    public boolean valid = true;
    public long startTime;
    public long readTime;
    public long progress;
    public String cid;
    public Object listener;

    public static synchronized ReadFlowTimer getInstance() {
        if (sInstance == null) {
            sInstance = new ReadFlowTimer();
        }
        return sInstance;
    }

    /**
     * Marking the timer invalid stops a running timer at once. Marking it valid again only takes
     * effect at the next updateReadTime.
     */
    public void setValid(long gid, boolean valid) {
        this.gid = gid;
        this.valid = valid;
        if (!valid) {
            stopTimer();
        }
    }

    /** Stops timing; the time since the start ends the read flow of the book. */
    public void stopTimer() {
        if (running) {
            readTime += System.currentTimeMillis() - startTime;
            running = false;
            // Ends the flow with this run's seconds only, e.g. 125400 ms gives 125. readTime keeps
            // the running total in milliseconds.
            ReadFlowManager.getInstance().endReadFlow((System.currentTimeMillis() - startTime) / 1000L, true);
        }
    }

    /**
     * Zeroes the count and restarts from now without stopping a running timer.
     */
    public void resetTimer() {
        readTime = 0L;
        startTime = System.currentTimeMillis();
    }

    public void release() {
        stopTimer();
        resetTimer();
        // With gid at -1, the next book always counts as a new one.
        gid = -1L;
    }

    public void onProgress(long gid, long progress) {
        // Progress for any other book is ignored.
        if (gid == this.gid) {
            this.progress = progress;
        }
    }

    /** Starts timing the book's chapter; needFirst restarts the count. */
    public void updateReadTime(long gid, boolean needFirst, String cid) {
        // A new book or needFirst ends the old run and zeroes the count before timing starts
        // again.
        if (gid != this.gid || needFirst) {
            stopTimer();
            resetTimer();
        }
        this.gid = gid;
        this.cid = cid;
        // Repeat calls while running only update gid and chapter; timing is not restarted.
        if (valid && !running) {
            startTime = System.currentTimeMillis();
            running = true;
            sStarted = true;
            ReadFlowManager.getInstance().startReadFlow(gid, true, "0");
        }
    }
}
