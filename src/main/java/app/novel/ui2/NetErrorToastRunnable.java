/*
 * Shows the common network-error toast using the application context, so it needs no activity. The
 * callback argument is not kept.
 */
package app.novel.ui2;

import telrevo.TelreVoHelper;
import com.example.novelaarmerge.R;
import app.ui.toast.NovelToast;

public class NetErrorToastRunnable implements Runnable {

    public NetErrorToastRunnable(RedirectCallback callback) {
    }

    @Override // java.lang.Runnable
    public void run() {
        NovelToast.makeText(TelreVoHelper.getAppContext(), R.string.novel_common_net_error).show(true);
    }
}
