/*
 * When run, shows a network error toast on the activity held by its RefreshCallback.
 */
package app.novel.download;

import app.ui.toast.NovelToast;

public class NetworkErrorRunnable implements Runnable {

    public final RefreshCallback owner;

    public NetworkErrorRunnable(RefreshCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        NovelToast.makeText(owner.activity, "网络异常，请稍后再试").show();
    }
}
