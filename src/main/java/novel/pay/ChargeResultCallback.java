/*
 * Handles the reply to a charge request for PayManager. A BuyResult whose status is the string "1"
 * moves on to requestOrderStatus. A failure, a null result or any other status reports onError to
 * the manager's current listener, if one is set.
 */
package novel.pay;

import android.text.TextUtils;

import ad.model.BuyResult;
import novel.util2.ApiCallback;

public class ChargeResultCallback implements ApiCallback {
    public final PayManager presenter;

    public ChargeResultCallback(PayManager presenter) {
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
        BuyResult buyResult = (BuyResult) object;
        if (buyResult == null) {
            PayResultListener l = this.presenter.listener;
            if (l != null) {
                l.onError();
                return;
            }
            return;
        }
        // TextUtils.equals accepts a null status without throwing, and a null status then counts
        // as a failure.
        if (TextUtils.equals("1", buyResult.status)) {
            this.presenter.requestOrderStatus(buyResult);
            return;
        }
        PayResultListener l2 = this.presenter.listener;
        if (l2 != null) {
            l2.onError();
        }
    }
}
