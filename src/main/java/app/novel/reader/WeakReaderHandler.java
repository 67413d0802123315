/*
 * On message 1, removes further queued message 1 from the LoadingView's own handler. It then calls
 * onTimeout on the controller of the loader's lite reader view. If the loading holder or that
 * controller is null, nothing is called.
 */
package app.novel.reader;

import android.os.Handler;
import android.os.Message;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import app.reader.callback.LoadingRunnableHolder;

/**
 * Handles the loading timeout (message 1) for a weakly held LoadingView, so a queued message
 * cannot keep it alive.
 */
public class WeakReaderHandler extends Handler {
    public WeakReference ownerRef;

    public WeakReaderHandler(LoadingView readerHolder) {
        this.ownerRef = new WeakReference(readerHolder);
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        // The superclass hook runs for every message before the owner check.
        super.handleMessage(msg);
        // ownerRef is a public non-final field, so it is null-checked before it is read.
        Reference reference = this.ownerRef;
        if (reference != null) {
            LoadingView register = (LoadingView) reference.get();
            if (register != null && msg.what == 1) {
                // Pending what=1 messages are removed first, so a second queued timeout is not
                // handled again.
                register.handler.removeMessages(1);
                LoadingRunnableHolder loadingHolder = register.loadingHolder;
                if (loadingHolder != null && LiteReaderView.getController(loadingHolder.loader.view) != null) {
                    LiteReaderView.getController(loadingHolder.loader.view).onTimeout();
                }
            }
        }
    }
}
