/*
 * Receives payment outcomes: status and error from the prePay listeners, privilege results from
 * PayManager.onBuyResult.
 */
package novel.pay;

import app.reader.download.buy.PrivilegeInfo;

/**
 * 支付结果监听
 */
public interface PayResultListener {
    void onBuyStatus(int status);

    void onBuyResult(PrivilegeInfo info);

    void onError();
}
