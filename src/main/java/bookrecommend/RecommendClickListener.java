/*
 * Opens the recommended book's action URL through the host's scheme handler, then reports a click
 * through ReaderConfig with the position and transcoding flag fixed at construction.
 */
package bookrecommend;

import android.view.View;

import app.reader.bean.AdInfo;

import host.app.bridge.util.HostBridge;

/** Opens a recommended book from the reader and reports the click. */
public class RecommendClickListener implements View.OnClickListener {
    private final ReaderConfig config;
    private final AdInfo info;
    private final String hpos;
    private final boolean isTrans;

    public RecommendClickListener(ReaderConfig config, AdInfo info, String hpos, boolean isTrans) {
        this.config = config;
        this.info = info;
        this.hpos = hpos;
        this.isTrans = isTrans;
    }

    @Override
    public void onClick(View v) {
        // The tapped view supplies the context, so the listener stores none of its own.
        HostBridge.invokeScheme(v.getContext(), info.actionUrl);
        config.report("click", hpos, isTrans);
    }
}
