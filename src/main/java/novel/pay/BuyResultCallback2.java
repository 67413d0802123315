/*
 * Success listener that PayManager.requestPayment passes to NovelUtils.prePay; whatever string it
 * receives, it reports status 1 through PayResultListener.onBuyStatus.
 */
package novel.pay;

import app.velrora.AdResultListener;

/**
 * 请求成功之后的监听
 */
public class BuyResultCallback2 implements AdResultListener {
    public final PayResultListener callback;

    public BuyResultCallback2(PayManager manager, PayResultListener pResultListener) {
        this.callback = pResultListener;
    }

    @Override
    public void accept(Object o) {
        String s = (String) o;
        callback.onBuyStatus(1);
    }
}
