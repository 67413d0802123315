/*
 * Fan-out point for reader lifecycle events: a lazily created singleton holding ReaderAdapter
 * listeners, seeded with one ReaderLifecycleCallback. Each event method forwards its arguments to
 * every non-null listener in list order, then writes a debug log line. Because the list is a
 * CopyOnWriteArrayList, listeners can be added or removed during a forward without a
 * ConcurrentModificationException. A loop that is already running sees the list as it was when the
 * loop began.
 */
package reader;

import android.content.Context;
import android.view.View;

import app.novel.ui2.Logger;
import app.reader2.ReaderAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReaderLifecycleDispatcher implements ReaderAdapter {
    public static ReaderLifecycleDispatcher instance = null;
    /**
     * Null entries are skipped on every forward, not removed.
     */
    public List<ReaderAdapter> listeners;

    /**
     * Seeding here means the default callback receives every event even before any other listener
     * is added.
     */
    public ReaderLifecycleDispatcher() {
        CopyOnWriteArrayList copyOnWriteArrayList = new CopyOnWriteArrayList();
        this.listeners = copyOnWriteArrayList;
        copyOnWriteArrayList.add(new ReaderLifecycleCallback());
    }

    /**
     * Lazy creation that takes the lock only while the instance is still null.
     */
    public static ReaderLifecycleDispatcher getInstance() {
        if (instance == null) {
            synchronized (ReaderLifecycleDispatcher.class) {
                if (instance == null) {
                    instance = new ReaderLifecycleDispatcher();
                }
            }
        }
        return instance;
    }

    @Override // app.reader2.ReaderAdapter
    public void onClose(Context context) {
        for (ReaderAdapter readerAdapter : this.listeners) {
            if (readerAdapter != null) {
                readerAdapter.onClose(context);
            }
        }
        // The log line comes after all listeners have run, so it marks the end of the close event.
        Logger.debug("MainLiteReaderLifecycleDispatcher", "onActivityDestroy");
    }

    @Override // app.reader2.ReaderAdapter
    public void onStop(Context context) {
        for (ReaderAdapter readerAdapter : this.listeners) {
            if (readerAdapter != null) {
                readerAdapter.onStop(context);
            }
        }
        Logger.debug("MainLiteReaderLifecycleDispatcher", "onActivityStop");
    }

    @Override // app.reader2.ReaderAdapter
    public void onAdResume(Context context) {
        for (ReaderAdapter readerAdapter : this.listeners) {
            if (readerAdapter != null) {
                readerAdapter.onAdResume(context);
            }
        }
        Logger.debug("MainLiteReaderLifecycleDispatcher", "onActivityResume");
    }

    @Override // app.reader2.ReaderAdapter
    public void onViewUpdated(String adKey, View adView, boolean shown) {
        for (ReaderAdapter readerAdapter : this.listeners) {
            if (readerAdapter != null) {
                readerAdapter.onViewUpdated(adKey, adView, shown);
            }
        }
        Logger.debug("MainLiteReaderLifecycleDispatcher", "onAdViewShowChange:" + adKey + "-" + shown);
    }

    @Override // app.reader2.ReaderAdapter
    public void onAttach(Context context) {
        for (ReaderAdapter readerAdapter : this.listeners) {
            if (readerAdapter != null) {
                readerAdapter.onAttach(context);
            }
        }
        Logger.debug("MainLiteReaderLifecycleDispatcher", "onActivityCreate");
    }

    @Override // app.reader2.ReaderAdapter
    public void onPause(Context context) {
        for (ReaderAdapter readerAdapter : this.listeners) {
            if (readerAdapter != null) {
                readerAdapter.onPause(context);
            }
        }
        Logger.debug("MainLiteReaderLifecycleDispatcher", "onActivityPause");
    }

    /**
     * The value named theme is passed through unchanged; the log labels it as a theme change.
     */
    @Override // app.reader2.ReaderAdapter
    public void onProgressChanged(int theme) {
        for (ReaderAdapter readerAdapter : this.listeners) {
            if (readerAdapter != null) {
                readerAdapter.onProgressChanged(theme);
            }
        }
        Logger.debug("MainLiteReaderLifecycleDispatcher", "onThemeChange:" + theme);
    }

    /**
     * Passes old page, old chapter, new page and new chapter index in that order;
     * ReaderLifecycleCallback uses only the two chapter indexes.
     */
    @Override // app.reader2.ReaderAdapter
    public void onMarginsChanged(int oldPageIndex, int oldChapterIndex, int newPageIndex, int newChapterIndex) {
        for (ReaderAdapter readerAdapter : this.listeners) {
            if (readerAdapter != null) {
                readerAdapter.onMarginsChanged(oldPageIndex, oldChapterIndex, newPageIndex, newChapterIndex);
            }
        }
        Logger.debug("MainLiteReaderLifecycleDispatcher", "onTurnPage, oldPageIndex" + oldPageIndex + "oldChapterIndex:" + oldChapterIndex + "newPageIndex:" + newPageIndex + "newChapterIndex:" + newChapterIndex);
    }

    @Override // app.reader2.ReaderAdapter
    public void onStart(Context context) {
        for (ReaderAdapter readerAdapter : this.listeners) {
            if (readerAdapter != null) {
                readerAdapter.onStart(context);
            }
        }
        Logger.debug("MainLiteReaderLifecycleDispatcher", "onActivityStart");
    }
}
