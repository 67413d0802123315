/*
 * Turns a chapter purchase's result into a task posted on the pay preview manager's handler: a
 * success task when the result carries status "1", otherwise the failure task.
 */
package novel.pay;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import ad.model.BuyResult;
import android.text.TextUtils;
import novel.util2.ApiCallback;

/**
 * Answer of a chapter buy from the pay preview: only the server's status "1" counts as bought.
 */
public class CurrentChapterBuyCallback implements ApiCallback {
    public final PayPreviewManager manager;

    public CurrentChapterBuyCallback(PayPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure() {
        manager.handler.post(new BuyFailedTask(manager));
    }

    @Override
    public void onSuccess(Object val) {
        BuyResult result = (BuyResult) val;
        if (result != null && TextUtils.equals("1", result.status)) {
            manager.handler.post(new BuySuccessTask(manager));
        } else {
            // A null result and any other status take the same path as a request failure, so both
            // post BuyFailedTask.
            onFailure();
        }
    }
}
