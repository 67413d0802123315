/*
 * Handles the reply to a buy request made through PayManager. A failure or a null reply reports
 * onError to the manager's current listener. A reply holding a numeric status passes that number
 * to onBuyStatus, and then NovelDownloadDataManager.getChapterInfo is called for the result's
 * chapter key when that key is not empty.
 */
package novel.pay;

import android.text.TextUtils;

import ad.model.BuyResult;
import ad.model.StringHolder;
import app.novel.download2.NovelDownloadDataManager;
import novel.util2.ApiCallback;

public class BuyResultCallback implements ApiCallback {
    public final PayManager presenter;
    public final BuyResult result;

    public BuyResultCallback(PayManager presenter, BuyResult result) {
        this.presenter = presenter;
        this.result = result;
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
        StringHolder stringHolder = (StringHolder) object;
        if (stringHolder == null) {
            PayResultListener l = this.presenter.listener;
            if (l != null) {
                l.onError();
            }
        } else {
            try {
                PayResultListener l2 = this.presenter.listener;
                if (l2 != null) {
                    // A non-numeric value throws NumberFormatException, which is only printed. The
                    // listener then gets neither a status nor an error, but the chapter lookup
                    // below still runs.
                    l2.onBuyStatus(Integer.valueOf(stringHolder.value).intValue());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(this.result.chapterKey)) {
                NovelDownloadDataManager.getChapterInfo(this.result.chapterKey);
            }
        }
    }
}
