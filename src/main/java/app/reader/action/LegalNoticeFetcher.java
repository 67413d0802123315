/*
 * Asks the reader's LastPageStore launcher to fetch the top legal notice, passing the opened
 * book's data. It does this only when neither the notice layer nor a playback bubble tip is
 * showing. Everything is read through the listener's reader, so that reader must be non-null when
 * this runs.
 */
package app.reader.action;

import android.view.View;

import app.reading.progress.ReaderManager;
import store.LastPageStore;
import io.PlaybackController;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.android.fbreader.ReaderOverlayListener;

public class LegalNoticeFetcher implements Runnable {
    public final ReaderOverlayListener holder;

    public LegalNoticeFetcher(ReaderOverlayListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Runs only when getNoticeLayer is null or not shown.
        if (FBReader.getNoticeLayer(holder.reader) == null || FBReader.getNoticeLayer(holder.reader).getVisibility() != View.VISIBLE) {
            // True only when a bubble tip exists and is not hidden; a showing tip suppresses the
            // fetch.
            boolean hasVisibleTip;
            if (PlaybackController.getInstance().bubbleTip != null && !PlaybackController.getInstance().bubbleTip.isHidden()) {
                hasVisibleTip = true;
            } else {
                hasVisibleTip = false;
            }
            if (!hasVisibleTip) {
                LastPageStore launcher = ReaderManager.getInstance(this.holder.reader.getApplicationContext()).launcher;
                // Needs both the launcher and a non-null getOpened, whose data becomes the event
                // payload.
                if (launcher != null && FBReader.getOpened(this.holder.reader) != null) {
                    launcher.handleNotify("NOTIFY_FETCH_LEGAL_READER_TOP_NOTICE", FBReader.getOpened(this.holder.reader).data);
                }
            }
        }
    }
}
