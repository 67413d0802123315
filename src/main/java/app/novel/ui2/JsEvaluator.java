/*
 * Holds the ad sink and tracker that JsonpCallTask uses, and sends callback strings through
 * PiratedHelper's callback.
 */
package app.novel.ui2;

import app.novel.pirated.PiratedHelper;
import app.result.ResultWrapper;
import app.webbridge.AdCallback;

public class JsEvaluator {
    public final AdCallback sink;
    public final ResultWrapper tracker;

    public JsEvaluator(NovelJsBridge2 bridge, AdCallback sink, ResultWrapper tracker) {
        this.sink = sink;
        this.tracker = tracker;
    }

    public void sendMessage(String msg) {
        // getCallback() must be non-null here, as JsonpCallTask checks first, or this throws
        // NullPointerException.
        PiratedHelper.getInstance().getCallback().dispatchOnUi(msg);
    }
}
