/*
 * Turns a prepay failure into a log line under the NovelWalletManagerWrapper tag and an
 * empty-string result on the wrapped listener.
 */
package pay.novel;

import app.novel.ui2.Logger;
import app.velrora.AdFailListener;
import app.velrora.AdResultListener;

public final class NovelPrePayErrorCallback implements AdFailListener {

    public final AdResultListener resultCallback;

    public NovelPrePayErrorCallback(AdResultListener resultCallback) {
        this.resultCallback = resultCallback;
    }

    /**
     * 该方法功能：打印err并回调空值
     */
    @Override
    public void handleFailure() {
        Logger.log("NovelWalletManagerWrapper", "prePay onError");
        // The listener is called without a null check.
        resultCallback.accept("");
    }
}
