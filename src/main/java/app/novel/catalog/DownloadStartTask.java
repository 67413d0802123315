/*
 * Runnable that opens the stored path as a URL in the given context, through a bridge created from
 * TelreVoHelper each time it runs.
 */
package app.novel.catalog;

import android.content.Context;

import telrevo.TelreVoHelper;

public final class DownloadStartTask implements Runnable {
    public final Context context;
    public final String path;

    public DownloadStartTask(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    @Override
    public void run() {
        TelreVoHelper.createBridge().openUrl(context, path);
    }
}
