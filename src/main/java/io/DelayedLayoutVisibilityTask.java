package io;

import android.widget.RelativeLayout;

import app.novel.reader.ReaderUtils;

import org.geometerplus.android.fbreader.FBReader;

/**
 * Shows the getBarrageLayer() layout only when visibility is requested and the reader is
 * interactive; in every other case it is hidden.
 */
public class DelayedLayoutVisibilityTask implements Runnable {
    public final boolean visible;

    public DelayedLayoutVisibilityTask(PlaybackController controller, boolean visible) {
        this.visible = visible;
    }

    @Override // java.lang.Runnable
    public void run() {
        boolean showLayout;
        FBReader fbReader = ReaderUtils.getFbReader();
        if (fbReader != null) {
            if (!this.visible || !ReaderUtils.isReaderInteractive()) {
                showLayout = false;
            } else {
                showLayout = true;
            }
            RelativeLayout layout = fbReader.getBarrageLayer();
            // Posted, so the change runs on the layout's message queue.
            layout.post(new LayoutVisibilitySetTask(this, layout, showLayout));
        }
    }
}
