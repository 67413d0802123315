/*
 * Follows one download ad's app through the system DownloadManager and reports its state to the
 * registered listeners. prepare marks the app as installed if it already is. refresh queries the
 * manager about the current download id and sends state and progress to each listener. handleClick
 * moves the state on according to its current value and then refreshes. Only the id of the last
 * queued download is kept, and the state lives only in this object, so a new instance starts at
 * STATE_NONE unless the app is found installed.
 */
package download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import novel.ad.download.data.PlayerEventData;
import novel.novel.download.core.model.novel.state.DownloadState;
import reader.listener.ReaderPositionListener;
import app.runtime2.AppRuntime;

/**
 * Downloads the app of a download ad with the system download manager and tells the registered
 * buttons its state and progress. A click starts the download, pauses it (by removing it) while
 * it runs, installs the downloaded apk, or opens the installed app.
 */
public class PlayerEvent {
    public final PlayerEventData data;
    public DownloadState state = DownloadState.STATE_NONE;
    public int progress;
    /**
     * -1 means nothing is queued; refresh then skips the query and only reports the state it
     * holds.
     */
    private long downloadId = -1L;
    private final List<ReaderPositionListener> listeners = new ArrayList<>();

    public PlayerEvent(PlayerEventData data) {
        this.data = data;
    }

    public void register(ReaderPositionListener listener) {
        // Null and repeated listeners are ignored, so each listener is told once per refresh.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Sets the state from what is on the device, then tells the buttons. */
    public void prepare() {
        // When the app is found installed, that replaces any state held; otherwise the state is
        // left as it is.
        if (isInstalled()) {
            state = DownloadState.STATE_INSTALLED;
            progress = 100;
        }
        refresh();
    }

    /** Reads the running download's state from the download manager and tells the buttons. */
    public void refresh() {
        DownloadManager manager = manager();
        if (downloadId >= 0 && manager != null) {
            // try-with-resources closes the cursor on every path, the failing ones included.
            try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId))) {
                if (cursor != null && cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                    long total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    long done = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    // A whole percent of bytes, rounded down: 3,000,000 done of 12,000,000 gives
                    // 25; with an unknown total (0 or less) the progress is 0.
                    progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        // A finished download does not move an app that is installed or already
                        // opened back to downloaded.
                        if (state != DownloadState.STATE_INSTALLED && state != DownloadState.STATE_OPENED) {
                            state = DownloadState.STATE_DOWNLOADED;
                        }
                        progress = 100;
                    } else if (status == DownloadManager.STATUS_FAILED) {
                        state = DownloadState.STATE_FAILED;
                    } else if (status == DownloadManager.STATUS_PAUSED) {
                        state = DownloadState.STATE_PAUSED;
                    } else {
                        // Pending and running downloads both count as downloading.
                        state = DownloadState.STATE_DOWNLOADING;
                    }
                }
            }
        }
        // Loops over a copy, so a listener that registers another one during the call does not
        // disturb the loop.
        for (ReaderPositionListener listener : new ArrayList<>(listeners)) {
            listener.onPositionChanged(state, progress);
        }
    }

    public void handleClick() {
        Context context = AppRuntime.getAppContext();
        DownloadManager manager = manager();
        if (context == null || manager == null) {
            return;
        }
        // States with no case below, paused and failed among them, start a new download from the
        // ad's URL.
        switch (state) {
            case STATE_INSTALLED:
            case STATE_OPENED:
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(data.packageName);
                if (launch != null) {
                    context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    // Marked opened only when a launch intent was found; otherwise the state stays
                    // as it was.
                    state = DownloadState.STATE_OPENED;
                }
                break;
            case STATE_DOWNLOADED:
                Uri apk = manager.getUriForDownloadedFile(downloadId);
                if (apk != null) {
                    // The read-permission flag lets the installer read the file that the manager's
                    // content URI points to.
                    context.startActivity(new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(apk, "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
                    state = DownloadState.STATE_INSTALLING;
                }
                break;
            case STATE_DOWNLOADING:
            case STATE_RESUMED:
                // DownloadManager.remove also deletes the partial file, so the next click starts
                // the download again from 0.
                manager.remove(downloadId);
                downloadId = -1L;
                state = DownloadState.STATE_PAUSED;
                break;
            default:
                if (TextUtils.isEmpty(data.downloadUrl)) {
                    // Without a URL the click does nothing, not even a refresh.
                    return;
                }
                // Saved in the app's external downloads folder as the package name plus .apk, or
                // as app.apk when the ad gives no package.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(data.downloadUrl))
                        .setTitle(data.appName)
                        .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS,
                                (TextUtils.isEmpty(data.packageName) ? "app" : data.packageName) + ".apk");
                downloadId = manager.enqueue(request);
                state = DownloadState.STATE_DOWNLOADING;
                progress = 0;
                break;
        }
        // Each handled click ends with a refresh, so the listeners see the new state at once.
        refresh();
    }

    private boolean isInstalled() {
        Context context = AppRuntime.getAppContext();
        if (context == null || TextUtils.isEmpty(data.packageName)) {
            return false;
        }
        // Counts as installed only when the package has a launch intent, so an installed app with
        // no launcher activity reads as not installed.
        return context.getPackageManager().getLaunchIntentForPackage(data.packageName) != null;
    }

    private static DownloadManager manager() {
        Context context = AppRuntime.getAppContext();
        // Null when no app context is set; both callers then skip their work.
        return context == null ? null : (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }
}
