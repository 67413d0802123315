/*
 * Relays download state changes from any thread to each download's own DownloadCallback on the
 * main thread. dispatch() packs the DownloadInfo2 into a Message whose arg1 carries the status.
 * The main-looper Handler unpacks it and picks the callback by that status. Downloads dispatched
 * with status 4 are also handed to the DownloadRegistry on the calling thread.
 */
package download.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.shu.priory.download.entity.DownloadInfo2;

import app.download.DownloadCallback;

import downloads.DownloadRegistry;

//在主线程反馈事件给调用者，也依赖主线程
public class DownloadDispatcher implements DownloadListener2 {
    /**
     * Receives every DownloadInfo2 dispatched with status 4.
     */
    public DownloadRegistry delegate;
    public Handler handler;

    public DownloadDispatcher(DownloadRegistry delegate) {
        this.delegate = delegate;
        // Bound to the main looper, so every callback below runs on the UI thread no matter which
        // thread called dispatch.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                DownloadInfo2 downloadInfo2 = (DownloadInfo2) msg.obj;
                // Messages with no info object or no listener are dropped without notifying
                // anyone.
                if (downloadInfo2 == null || downloadInfo2.getListener() == null) {
                    return;
                }
                DownloadCallback downloadListener = downloadInfo2.getListener();
                // Status 3 and any unlisted status fall to default and notify nobody.
                switch (msg.arg1) {
                    case 1:
                        downloadListener.onStart(downloadInfo2.getId());
                        break;
                    case 2:
                        downloadListener.onProgress(downloadInfo2.getDownloadedSize(), downloadInfo2.getTotalSize(),
                                downloadInfo2.getId());
                        break;
                    case 4:
                        downloadListener.onComplete(downloadInfo2.getId());
                        break;
                    case 5:
                        downloadListener.onError(downloadInfo2.getError(), downloadInfo2.getId());
                        break;
                    case 6:
                        downloadListener.onPause(downloadInfo2.getId());
                        break;
                    case 7:
                        downloadListener.onCancel(downloadInfo2.getId());
                        break;
                    case 8:
                        downloadListener.onFailure(downloadInfo2.getId());
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void dispatch(DownloadInfo2 downloadInfo2) {
        if (downloadInfo2 == null) {
            return;
        }
        // The download id becomes Message.what; the switch ignores it and reads only arg1.
        Message message = handler.obtainMessage(downloadInfo2.getId());
        message.obj = downloadInfo2;
        // arg1 fixes the status at dispatch time, while sizes and error are read from the same
        // shared object later, when the main thread handles the message.
        message.arg1 = downloadInfo2.getStatus();
        message.sendToTarget();
        // Registration happens on the caller's thread right after posting, so it can run before
        // the main-thread onComplete callback.
        if (downloadInfo2.getStatus() == 4) {
            //缓存当前状态
            delegate.addItem(downloadInfo2);
        }
    }
}
