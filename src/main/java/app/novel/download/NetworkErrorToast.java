/*
 * When run, shows the network error toast on the activity of its DownloadCallback owner.
 */
package app.novel.download;

import app.ui.toast.NovelToast;

public class NetworkErrorToast implements Runnable {

    public final DownloadCallback owner;

    public NetworkErrorToast(DownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        NovelToast.makeText(owner.activity, "网络异常，请稍后再试").show();
    }
}
