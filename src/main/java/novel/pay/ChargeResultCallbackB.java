/*
 * Callback for a charge reply on PayManager. A status of "1" hands the result to
 * requestOrderStatus. onFailure, a null BuyResult or any other status reports onError to whatever
 * listener the manager holds at that moment.
 */
package novel.pay;

import android.text.TextUtils;

import ad.model.BuyResult;
import novel.util2.ApiCallback;

public class ChargeResultCallbackB implements ApiCallback {
    public final PayManager presenter;

    public ChargeResultCallbackB(PayManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure() {
        PayResultListener l = this.presenter.listener;
        if (l != null) {
            l.onError();
        }
    }

    @Override
    public void onSuccess(Object object) {
        BuyResult result = (BuyResult) object;
        if (result == null) {
            PayResultListener l = this.presenter.listener;
            if (l != null) {
                l.onError();
                return;
            }
            return;
        }
        // The status is compared as text, so "01" or " 1" takes the error path just like a null
        // status.
        if (TextUtils.equals("1", result.status)) {
            this.presenter.requestOrderStatus(result);
            return;
        }
        PayResultListener l2 = this.presenter.listener;
        if (l2 != null) {
            l2.onError();
        }
    }
}
