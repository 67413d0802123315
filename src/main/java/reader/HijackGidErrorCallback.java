package reader;

import text.StringUtils;
import app.novel.ui2.Logger;
import app.velrora.AdResultListener;
import app.reader2.TextCallback;

/**
 * Failure listener for requestHijackGid. error must be an Exception, and its message, which may be
 * null, goes to the text callback.
 */
public class HijackGidErrorCallback implements AdResultListener {
    public final TextCallback callback;

    public HijackGidErrorCallback(ReaderDataRepository repository, TextCallback textCallback) {
        this.callback = textCallback;
    }

    @Override // app.velrora.AdResultListener
    public void accept(Object error) {
        Exception exc = (Exception) error;
        Logger.debug("ReaderDataRepository", StringUtils.newBuilder("loadHijackGidFromServer:").append(exc.getMessage()).toString());
        this.callback.onText(exc.getMessage());
    }
}
