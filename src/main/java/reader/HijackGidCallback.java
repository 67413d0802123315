/*
 * Success listener for the request that requestHijackGid sends; accept checks the result with
 * ObjectUtils.check and logs the success. The text callback comes from that request.
 */
package reader;

import app.novel.ui2.Logger;
import app.velrora.AdResultListener;
import app.reader2.TextCallback;
import util.ObjectUtils;

public class HijackGidCallback implements AdResultListener {
    public final TextCallback callback;

    public HijackGidCallback(ReaderDataRepository repository, TextCallback textCallback) {
        this.callback = textCallback;
    }

    @Override // app.velrora.AdResultListener
    public void accept(Object result) {
        ObjectUtils.check(result);
        Logger.debug("ReaderDataRepository", "LoadHijackGid:invoke success");
        throw null;
    }
}
