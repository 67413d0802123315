/*
 * Relays the result of an API call to the pay-download activity's handler as a message. Failure
 * sends what=2 with no payload, and completion sends what=4 carrying the result as a Session.
 */
package app.novel.catalog;

import android.os.Message;

import ad.model.Session;

import com.baidu.searchbox.story.PayDownloadCoreStoryActivity;

import novel.util2.ApiCallback;

public class PayDownloadCallback implements ApiCallback {
    public final PayDownloadCoreStoryActivity activity;

    public PayDownloadCallback(PayDownloadCoreStoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed() {
        Message message = Message.obtain();
        message.what = 2;
        PayDownloadCoreStoryActivity.getHandler(activity).sendMessage(message);
    }

    @Override
    public void onComplete(Object obj) {
        // A result that is not a Session throws ClassCastException here, before any message is
        // sent.
        Session session = (Session) obj;
        Message message = Message.obtain();
        message.what = 4;
        message.obj = session;
        PayDownloadCoreStoryActivity.getHandler(activity).sendMessage(message);
    }
}
