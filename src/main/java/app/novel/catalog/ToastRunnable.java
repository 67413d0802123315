/*
 * Shows a fixed message as a toast with the application context, so the caller's context is not
 * needed; the constructor's impl argument is ignored.
 */
package app.novel.catalog;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import telrevo.TelreVoHelper;
import app.ui.toast.NovelToast;

public class ToastRunnable implements Runnable {
    public final String message;

    public ToastRunnable(NovelCoreReaderManagerCallbackImpl impl, String message) {
        this.message = message;
    }

    @Override // java.lang.Runnable
    public void run() {
        NovelToast.makeText(TelreVoHelper.getAppContext(), this.message).show(false);
    }
}
