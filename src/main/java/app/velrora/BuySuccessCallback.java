/*
 * On a successful purchase, shows the free-ad purchase success toast and reports a click event;
 * onError ignores every code.
 */
package app.velrora;

import com.example.novelaarmerge.R;

import app.novel.catalog.NovelUtils;
import app.ui.toast.NovelToast;
import telrevo.TelreVoHelper;

public final class BuySuccessCallback implements PayCallback {

    @Override
    public void onSuccess() {
        NovelToast.makeText(TelreVoHelper.getAppContext(),
                R.string.novel_buy_success_msg_for_free_ad).show(false);
        NovelUtils.reportNoAdEvent("click", "adpage", "buyover");
    }

    @Override
    public void onError(int code) {
    }
}
