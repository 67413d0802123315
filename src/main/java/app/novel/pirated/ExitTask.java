/*
 * Runs the delayed exit that PiratedHelper.scheduleExit posts. With no page URL, it only resets
 * the shared callback state. Otherwise it reports the exit result for that URL and finishes the
 * dialog activity if the activity is still held. Both paths tell the reader engine
 * "finish_bdreader".
 */
package app.novel.pirated;

import android.text.TextUtils;

import app.reading.progress.ReaderManager;

import telrevo.TelreVoHelper;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

public class ExitTask implements Runnable {
    public final PiratedHelper host;
    public final boolean finish;
    public final String data;
    public ExitTask(PiratedHelper host, boolean finish, String data) {
        this.host = host;
        this.finish = finish;
        this.data = data;
    }
    @Override
    public void run() {
        NovelPiratedDialogActivity df = null;
        // activityRef is a WeakReference that may already be cleared, so df can stay null.
        if (null != host.activityRef) {
            df = (NovelPiratedDialogActivity) host.activityRef.get();
        }
        String lastUrl = host.getPageUrl();
        if (TextUtils.isEmpty(lastUrl)) {
            // This early return skips sendExitResult and leaves any open dialog activity as it is.
            host.reset();
            ReaderManager.getInstance(TelreVoHelper.getAppContext()).sendEngineParams("finish_bdreader", null);
            return ;
        }
        host.sendExitResult(finish, lastUrl, data);

        ReaderManager.getInstance(TelreVoHelper.getAppContext()).sendEngineParams("finish_bdreader", null);

        if (df != null) {
            df.finish();
            return;
        }
    }
}
