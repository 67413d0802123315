/*
 * Callback for a banner-page request on the reader list adapter. A result is passed to
 * FileUtils.check and then a debug line is logged, while an error only logs its code and message.
 * Neither path uses the adapter it holds.
 */
package app.reader.callback;

import app.reader2.ErrorCallback;
import app.reader.adapter.LiteReaderRcvAdapter;
import util.FileUtils;
import io.NovelLog;

public class AdapterBannerCallback implements ErrorCallback {
    public final LiteReaderRcvAdapter adapter;

    public AdapterBannerCallback(LiteReaderRcvAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(Object result) {
        FileUtils.check(result);
        NovelLog.debug("LiteReaderRcvAdapter", "adapterInsertOperateBannerPage: chapterExtra is invalid");
    }

    @Override
    public void onError(int errorCode, String message) {
        NovelLog.debug("LiteReaderRcvAdapter", "adapterInsertAdPage onError:" + errorCode + "-" + message);
    }
}
