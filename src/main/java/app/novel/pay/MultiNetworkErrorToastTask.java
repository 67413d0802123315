/*
 * Shows a fixed toast for a failed chapter request, taking the context from the multi view reached
 * through MultiChargeCallback and its MultiPayActions.
 */
package app.novel.pay;

import app.ui.toast.NovelToast;

public class MultiNetworkErrorToastTask implements Runnable {
    public final MultiChargeCallback outer;

    public MultiNetworkErrorToastTask(MultiChargeCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        NovelToast.makeText(
                this.outer.outer.view.getContext(),
                "网络异常，请稍后再试"
        ).show();
    }
}
