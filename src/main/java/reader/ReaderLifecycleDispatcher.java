package reader;

import android.content.Context;
import android.view.View;

import app.novel.ui2.Logger;
import app.reader2.ReaderAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton that forwards every reader event to each registered ReaderAdapter in list order, then
 * logs the event once.
 */
public class ReaderLifecycleDispatcher implements ReaderAdapter {
    public static ReaderLifecycleDispatcher instance = null;
    /**
     * With CopyOnWriteArrayList, listeners can be added or removed while an event is being
     * dispatched. Each loop walks a snapshot and never throws ConcurrentModificationException.
     */
    public List<ReaderAdapter> listeners;

    public ReaderLifecycleDispatcher() {
        CopyOnWriteArrayList copyOnWriteArrayList = new CopyOnWriteArrayList();
        this.listeners = copyOnWriteArrayList;
        // ReaderLifecycleCallback is added in the constructor, so it always runs before any
        // listener added later.
        copyOnWriteArrayList.add(new ReaderLifecycleCallback());
    }

    /**
     * Creates the dispatcher lazily. The class lock makes two racing threads build only one
     * instance.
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
    public void onActivityDestroy(Context context) {
        for (ReaderAdapter readerAdapter : this.listeners) {
            // A null entry is skipped so that one gap does not stop the remaining listeners from
            // getting the event.
            if (readerAdapter != null) {
                readerAdapter.onActivityDestroy(context);
            }
        }
        Logger.debug("MainLiteReaderLifecycleDispatcher", "onActivityDestroy");
    }

    @Override // app.reader2.ReaderAdapter
    public void onActivityStop(Context context) {
        for (ReaderAdapter readerAdapter : this.listeners) {
            if (readerAdapter != null) {
                readerAdapter.onActivityStop(context);
            }
        }
        Logger.debug("MainLiteReaderLifecycleDispatcher", "onActivityStop");
    }

    @Override // app.reader2.ReaderAdapter
    public void onActivityResume(Context context) {
        for (ReaderAdapter readerAdapter : this.listeners) {
            if (readerAdapter != null) {
                readerAdapter.onActivityResume(context);
            }
        }
        Logger.debug("MainLiteReaderLifecycleDispatcher", "onActivityResume");
    }

    @Override // app.reader2.ReaderAdapter
    public void onAdViewShowChange(String adKey, View adView, boolean shown) {
        for (ReaderAdapter readerAdapter : this.listeners) {
            if (readerAdapter != null) {
                readerAdapter.onAdViewShowChange(adKey, adView, shown);
            }
        }
        Logger.debug("MainLiteReaderLifecycleDispatcher", "onAdViewShowChange:" + adKey + "-" + shown);
    }

    @Override // app.reader2.ReaderAdapter
    public void onActivityCreate(Context context) {
        for (ReaderAdapter readerAdapter : this.listeners) {
            if (readerAdapter != null) {
                readerAdapter.onActivityCreate(context);
            }
        }
        Logger.debug("MainLiteReaderLifecycleDispatcher", "onActivityCreate");
    }

    @Override // app.reader2.ReaderAdapter
    public void onActivityPause(Context context) {
        for (ReaderAdapter readerAdapter : this.listeners) {
            if (readerAdapter != null) {
                readerAdapter.onActivityPause(context);
            }
        }
        Logger.debug("MainLiteReaderLifecycleDispatcher", "onActivityPause");
    }

    @Override // app.reader2.ReaderAdapter
    public void onThemeChange(int theme) {
        for (ReaderAdapter readerAdapter : this.listeners) {
            if (readerAdapter != null) {
                readerAdapter.onThemeChange(theme);
            }
        }
        Logger.debug("MainLiteReaderLifecycleDispatcher", "onThemeChange:" + theme);
    }

    @Override // app.reader2.ReaderAdapter
    public void onTurnPage(int oldPageIndex, int oldChapterIndex, int newPageIndex, int newChapterIndex) {
        for (ReaderAdapter readerAdapter : this.listeners) {
            if (readerAdapter != null) {
                readerAdapter.onTurnPage(oldPageIndex, oldChapterIndex, newPageIndex, newChapterIndex);
            }
        }
        Logger.debug("MainLiteReaderLifecycleDispatcher", "onTurnPage, oldPageIndex" + oldPageIndex + "oldChapterIndex:" + oldChapterIndex + "newPageIndex:" + newPageIndex + "newChapterIndex:" + newChapterIndex);
    }

    @Override // app.reader2.ReaderAdapter
    public void onActivityStart(Context context) {
        for (ReaderAdapter readerAdapter : this.listeners) {
            if (readerAdapter != null) {
                readerAdapter.onActivityStart(context);
            }
        }
        Logger.debug("MainLiteReaderLifecycleDispatcher", "onActivityStart");
    }
}
