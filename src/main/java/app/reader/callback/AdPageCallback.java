/*
 * Receives the result of inserting an ad page into the reader adapter and only writes debug logs
 * under the adapter's tag.
 */
package app.reader.callback;

import util.FileUtils;
import io.NovelLog;
import app.reader.adapter.LiteReaderRcvAdapter;
import app.reader2.ErrorCallback;

public class AdPageCallback implements ErrorCallback {
  public final LiteReaderRcvAdapter adapter;

  public AdPageCallback(LiteReaderRcvAdapter liteReaderRcvAdapter) {
    this.adapter = liteReaderRcvAdapter;
  }

  @Override
  public void onResult(Object o) {
    // A result goes to FileUtils.handle first; the debug line after it always reports code 2 with
    // "data is null", whatever the result held.
    FileUtils.handle(o);

    NovelLog.debug("LiteReaderRcvAdapter",
        new StringBuilder().append("adapterInsertAdPage onError:").append(2).append("-").append("data is null")
            .toString());
  }

  @Override
  public void onError(int code, String message) {
    NovelLog.debug("LiteReaderRcvAdapter", "adapterInsertAdPage onError:" + code + "-" + message);
  }
}
