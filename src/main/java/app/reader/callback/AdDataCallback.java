/*
 * Result callback for loading ad data: a successful result is handed to FileUtils.cacheAdData, and
 * a failure is only logged under the activity's tag with its code and message.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import util.FileUtils;
import io.NovelLog;
import app.reader2.ErrorCallback;

public class AdDataCallback implements ErrorCallback {
    public final LiteReaderActivity activity;

    public AdDataCallback(LiteReaderActivity liteReaderActivity) {
        this.activity = liteReaderActivity;
    }

    @Override
    public void onResult(Object result) {
        FileUtils.cacheAdData(result);
    }

    @Override
    public void onError(int code, String message) {
        NovelLog.log("LiteReaderActivity", "loadAdData:" + code + "-" + message);
    }
}
