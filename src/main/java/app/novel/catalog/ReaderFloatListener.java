/*
 * Event callback that hands every received event payload, unchanged, to FileUtils.dispatch.
 */
package app.novel.catalog;

import com.baidu.searchbox.story.ReaderFloatActivity;

import app.callback2.EventCallback;
import util.FileUtils;

public class ReaderFloatListener implements EventCallback {
    public final ReaderFloatActivity activity;

    public ReaderFloatListener(ReaderFloatActivity activity) {
        this.activity = activity;
    }

    @Override // app.callback2.EventCallback
    public void onEvent(Object data) {
        FileUtils.dispatch(data);
    }
}
