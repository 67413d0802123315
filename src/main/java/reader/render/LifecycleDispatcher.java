/*
 * Sends each reader lifecycle, visibility, progress and page-turn event to every registered
 * ReaderAdapter in list order, skips null entries, and then logs the event. The singleton starts
 * with one listener, a ReadingTimeTracker, so getting the instance is enough to turn on reading
 * statistics. Because the list is a CopyOnWriteArrayList, listeners can be added or removed during
 * a dispatch, and the running loop keeps the snapshot taken when it began.
 */
package reader.render;

import android.content.Context;
import android.view.View;

import app.reader2.ReaderAdapter;
import text.StringUtils;

import io.NovelLog;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LifecycleDispatcher implements ReaderAdapter {

    /**
     * Raw list that must hold only ReaderAdapter objects; every dispatch casts its entries, so any
     * other type throws at the next event.
     */
    public List listeners;

    public static LifecycleDispatcher instance;

    /**
     * Creates the shared dispatcher on the first call and returns the same one afterwards.
     */
    public static LifecycleDispatcher getInstance() {
        if (instance == null) {
            instance = new LifecycleDispatcher();
        }
        return instance;
    }

    public LifecycleDispatcher() {
        listeners = new CopyOnWriteArrayList();
        // Registered at construction, so tracking needs no separate setup.
        listeners.add(new ReadingTimeTracker());
    }

    @Override
    public void onAdResume(Context context) {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            // A listener that throws ends this loop, so later listeners and the log line are
            // skipped; the same holds in every dispatch method.
            ReaderAdapter listener = (ReaderAdapter)iterator.next();
            if (listener != null) {
                listener.onAdResume(context);
            }
        }
        NovelLog.i("MainLiteReaderLifecycleDispatcher", "onActivityDestroy");
    }

    @Override
    public void onPause(Context context) {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ReaderAdapter listener = (ReaderAdapter)iterator.next();
            if (listener != null) {
                listener.onPause(context);
            }
        }
        NovelLog.i("MainLiteReaderLifecycleDispatcher", "onActivityStop");
    }

    @Override
    public void onStart(Context context) {
        // Forwards the start event, where ReadingTimeTracker stamps its start time.
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ReaderAdapter listener = (ReaderAdapter)iterator.next();
            if (listener != null) {
                listener.onStart(context);
            }
        }
        NovelLog.i("MainLiteReaderLifecycleDispatcher", "onActivityResume");
    }

    @Override
    public void onViewUpdated(String tag, View view, boolean visible) {
        // The tag, view and visibility flag reach each listener unchanged.
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ReaderAdapter listener = (ReaderAdapter)iterator.next();
            if (listener != null) {
                listener.onViewUpdated(tag, view, visible);
            }
        }
        NovelLog.i("MainLiteReaderLifecycleDispatcher", "onAdViewShowChange:" + tag + "-" + visible);
    }

    @Override
    public void onClose(Context context) {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ReaderAdapter listener = (ReaderAdapter)iterator.next();
            if (listener != null) {
                listener.onClose(context);
            }
        }
        NovelLog.i("MainLiteReaderLifecycleDispatcher", "onActivityCreate");
    }

    @Override
    public void onStop(Context context) {
        // Forwards the stop event, where ReadingTimeTracker reports the time read since its last
        // start.
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ReaderAdapter listener = (ReaderAdapter)iterator.next();
            if (listener != null) {
                listener.onStop(context);
            }
        }
        NovelLog.i("MainLiteReaderLifecycleDispatcher", "onActivityPause");
    }

    @Override
    public void onProgressChanged(int progress) {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ReaderAdapter listener = (ReaderAdapter)iterator.next();
            if (listener != null) {
                // The progress value is passed on as-is, with no range check.
                listener.onProgressChanged(progress);
            }
        }
        StringUtils.logValue("onThemeChange:", progress, "MainLiteReaderLifecycleDispatcher");
    }

    @Override
    public void onMarginsChanged(int oldPageIndex, int oldChapterIndex, int newPageIndex, int newChapterIndex) {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ReaderAdapter listener = (ReaderAdapter)iterator.next();
            if (listener != null) {
                // ReadingTimeTracker compares the two chapter indices here to detect a chapter
                // switch.
                listener.onMarginsChanged(oldPageIndex, oldChapterIndex, newPageIndex, newChapterIndex);
            }
        }
        // The labels and numbers are joined with no separator. For example, page 3 of chapter 5 to
        // page 0 of chapter 6 logs "onTurnPage,
        // oldPageIndex3oldChapterIndex:5newPageIndex:0newChapterIndex:6".
        StringBuilder builder = new StringBuilder();
        builder.append("onTurnPage, oldPageIndex");
        builder.append(oldPageIndex);
        builder.append("oldChapterIndex:");
        builder.append(oldChapterIndex);
        builder.append("newPageIndex:");
        builder.append(newPageIndex);
        builder.append("newChapterIndex:");
        builder.append(newChapterIndex);
        NovelLog.i("MainLiteReaderLifecycleDispatcher", builder.toString());
    }

    @Override
    public void onAttach(Context context) {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ReaderAdapter listener = (ReaderAdapter)iterator.next();
            if (listener != null) {
                // Forwards the attach event, where ReadingTimeTracker schedules the delayed show
                // report.
                listener.onAttach(context);
            }
        }
        NovelLog.i("MainLiteReaderLifecycleDispatcher", "onActivityStart");
    }
}
