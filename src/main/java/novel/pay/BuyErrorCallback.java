/*
 * Error listener that PayManager.requestPayment passes to NovelUtils.prePay; any result it
 * receives is reported as PayResultListener.onError.
 */
package novel.pay;

import app.velrora.AdResultListener;

/**
 * 请求失败之后的监听
 */
public class BuyErrorCallback implements AdResultListener {
    public final PayResultListener listener;

    public BuyErrorCallback(PayManager manager, PayResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Object o) {
        String s = (String) o;
        listener.onError();
    }
}
