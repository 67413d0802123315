/*
 * Shows a fixed toast when the book-buy request from MultiPayActions fails, using the multi view's
 * context reached through MultiBuyCallback.
 */
package app.novel.pay;

import app.ui.toast.NovelToast;

public class NetworkErrorToastTask implements Runnable {
    public final MultiBuyCallback owner;

    public NetworkErrorToastTask(MultiBuyCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        NovelToast.makeText(
                owner.outer.view.getContext(),
                "网络异常，请稍后再试"
        ).show();
    }
}
