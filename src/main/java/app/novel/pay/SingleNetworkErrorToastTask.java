/*
 * Shows a fixed middle toast when SinglePurchaseCallback reports a failed book-buy request.
 */
package app.novel.pay;

import novel.util.NovelUtil;

public class SingleNetworkErrorToastTask implements Runnable {

    public SingleNetworkErrorToastTask(SinglePurchaseCallback owner) {
    }

    @Override
    public void run() {
        NovelUtil.showMiddleToast("网络异常，请稍后再试");
    }
}
