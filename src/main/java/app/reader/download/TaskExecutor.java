/*
 * Process-wide holder for a thread pool that runs DownloadDirectoryTask jobs built from
 * ContentValues. It also offers a report path that hands ContentValues to the content source of a
 * TelreVoHelper bridge. getInstance creates the one instance lazily under a class lock. Its
 * constructor stores the application context and creates the static queue and pool that submit
 * uses.
 */
package app.reader.download;

import android.content.ContentValues;
import android.content.Context;

import telrevo.TelreVo;
import telrevo.TelreVoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import content.ContentSource;
import app.novel.catalog.DownloadDirectoryTask;

public final class TaskExecutor {

    public static final String TAG = "\u141d.\u141d.\u037a.\u1d54.y";
    public static final boolean DEBUG = TelreVoHelper.enabled;

    public Context context;
    public static BlockingQueue<Runnable> queue;
    public static ThreadPoolExecutor executor;
    public static List queues = new ArrayList<>();

    static {
        new ArrayList<>();
    }

    public static Object object = new Object();
    public static HashMap cacheMap = new HashMap<>();
    public static HashMap sessionMap = new HashMap<>();

    public static boolean isDebug() {
        return DEBUG;
    }

    public void submit(final ContentValues item) {
        executor.execute(new DownloadDirectoryTask(context, item));
    }

    /**
     * Uses the app context from TelreVoHelper rather than the stored one. logtag1 and logtag2 are
     * passed to insert with the fixed type text/plain-story.
     */
    public void report(String logtag1, String logtag2, String logtag3, final ContentValues values) {
        final TelreVo helper = TelreVoHelper.createBridge();
        final String type = "text/plain-story";
        final Context context = TelreVoHelper.getAppContext();
        final ContentSource ref = helper.contentSource;
        // Values are dropped when the bridge has no content service.
        if (ref != null) {
            ref.insert(context, values, logtag1, "", "", logtag2, type, 0L);
        }
    }

    public TaskExecutor(Context context) {
        // Keeps the application context, so the instance does not hold on to the Context that was
        // passed in.
        this.context = context.getApplicationContext();
        queue = new LinkedBlockingQueue<>();
        // A core size of 0 keeps no worker alive; idle workers end after 60 seconds.
        executor = new ThreadPoolExecutor(0, 5, 60, TimeUnit.SECONDS, queue);
    }

    public static TaskExecutor instance;

    /**
     * Only the first call's context is used; once instance exists, later arguments are ignored.
     */
    public static TaskExecutor getInstance(Context context) {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor(context);
                }
            }
        }

        return instance;
    }
}
