/*
 * Routes the outcome of a charge call through PayManager. Only a non-null BuyResult with status
 * "1" continues to requestOrderStatus. Every other case, including onFailure, ends in onError on
 * the manager's listener when that listener is not null.
 */
package novel.pay;

import android.text.TextUtils;

import ad.model.BuyResult;
import novel.util2.ApiCallback;

public class ChargeResultCallbackC implements ApiCallback {
    public final PayManager presenter;

    public ChargeResultCallbackC(PayManager presenter) {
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
        // The match is exact string equality on "1"; no numeric parsing is done.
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
