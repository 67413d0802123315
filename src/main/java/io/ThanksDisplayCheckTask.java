/*
 * Runs a display check for the owning controller and decides whether to show its content in the
 * reader. Each danmu mode has its own shown flag, which is read and written through the
 * PlaybackController singleton. owner.show is called only when the flag for the current mode is
 * unset, and that same flag is then marked.
 */
package io;

import android.content.Context;
import android.view.View;

import app.novel.reader.ReaderUtils;

import org.geometerplus.android.fbreader.FBReader;

public class ThanksDisplayCheckTask implements Runnable {
    public final PlaybackController owner;

    public ThanksDisplayCheckTask(PlaybackController controller) {
        this.owner = controller;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Requires an interactive reader, no pay preview showing, isClosing() false and a visible
        // getBarrageLayer().
        if (ReaderUtils.isReaderInteractive() && !ReaderUtils.getPayPreviewController().isShown()) {
            FBReader fbReader = ReaderUtils.getFbReader();
            if (fbReader != null && !fbReader.isClosing()) {
                View view = fbReader.getBarrageLayer();
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    // The mode is read once here, so the flag that is checked and the flag that is
                    // marked always belong to the same mode.
                    boolean isDanmuUserOpen = ReaderUtils.isDanmuUserOpen();
                    PlaybackController controller = PlaybackController.getInstance();
                    Context applicationContext = fbReader.getApplicationContext();
                    if (!(isDanmuUserOpen ? controller.isShownWithDanmu(applicationContext) : controller.isShownWithoutDanmu(applicationContext))) {
                        // owner is the controller passed to the constructor, while the flags go
                        // through getInstance().
                        this.owner.show(fbReader);
                        if (isDanmuUserOpen) {
                            PlaybackController.getInstance().markShownWithDanmu(fbReader.getApplicationContext());
                        } else {
                            PlaybackController.getInstance().markShownWithoutDanmu(fbReader.getApplicationContext());
                        }
                    }
                }
            }
        }
    }
}
