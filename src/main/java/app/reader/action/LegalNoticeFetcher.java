package app.reader.action;

import android.view.View;

import app.reading.progress.ReaderManager;
import store.LastPageStore;
import io.PlaybackController;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.android.fbreader.FBReader$a;

public class LegalNoticeFetcher implements Runnable {
    public final FBReader$a holder;

    public LegalNoticeFetcher(FBReader$a holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Runs only when d1 is null or not shown.
        if (FBReader.d1(holder.this$0) == null || FBReader.d1(holder.this$0).getVisibility() != View.VISIBLE) {
            boolean hasVisibleTip;
            if (PlaybackController.getInstance().bubbleTip != null && !PlaybackController.getInstance().bubbleTip.isHidden()) {
                hasVisibleTip = true;
            } else {
                hasVisibleTip = false;
            }
            // Also skipped while a playback bubble tip is showing.
            if (!hasVisibleTip) {
                LastPageStore launcher = ReaderManager.getInstance(this.holder.this$0.getApplicationContext()).launcher;
                // Needs both the launcher and a non-null z1, whose data becomes the event payload.
                if (launcher != null && FBReader.z1(this.holder.this$0) != null) {
                    launcher.handleNotify("NOTIFY_FETCH_LEGAL_READER_TOP_NOTICE", FBReader.z1(this.holder.this$0).data);
                }
            }
        }
    }
}
