/*
 * Answers any result, whatever its value, by calling the wrapped fail listener if one is set.
 */
package pay.novel;

import app.velrora.AdFailListener;
import app.velrora.AdResultListener;

/**
 * 该类内容：收到结果时回调失败监听
 */
public class PurchaseSuccessCallback implements AdResultListener  {

    public final AdFailListener next;

    public PurchaseSuccessCallback(NovelWalletManager walletFactory, AdFailListener onError) {
        this.next = onError;
    }

    @Override
    public void accept(Object o) {
        if (next != null) {
            next.handleFailure();
        }
    }
}
