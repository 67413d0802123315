/*
 * Shows download notices as toasts for a DownloadDirectoryTask. It holds the task only through a
 * weak reference, so a pending message does not keep the task alive.
 */
package app.novel.catalog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import java.lang.ref.WeakReference;

import app.ui.toast.NovelToast;

public class DownloadNotifyHandler extends Handler {
    public WeakReference ownerRef;

    public DownloadNotifyHandler(DownloadDirectoryTask downloadDirectoryTask) {
        this.ownerRef = new WeakReference<>(downloadDirectoryTask);
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Once the task has been collected, messages are dropped without a toast.
        if (this.ownerRef != null) {
            DownloadDirectoryTask downloadDirectoryTask = (DownloadDirectoryTask) this.ownerRef.get();
            if (downloadDirectoryTask != null) {
                Object obj = message.obj;
                // Only a String obj is used as text. Any other obj, including null, falls back to
                // the network error message.
                String text = obj instanceof String ? (String) obj : null;
                Context context = DownloadDirectoryTask.getContext(downloadDirectoryTask);
                // Without a message text the generic network error is shown
                String toastText = !TextUtils.isEmpty(text) ? text : context.getString(R.string.novel_net_error);
                NovelToast.makeText(context, toastText).show(false);
            }
        }
    }
}
