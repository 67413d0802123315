/*
 * Success path of BuyCallback. It hides the loading view; when both the BuyInfo and the pay dialog
 * exist, it binds the info to the dialog in PayMode.MUTIBUY. A null reply only hides loading.
 */
package novel.pay;

import android.view.View;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import app.reader.download.buy.BuyInfo;
import novel.pay.preview.PayMode;

public class ResultNotifyTask implements Runnable {

    public final BuyCallback owner;
    public final BuyInfo result;

    public ResultNotifyTask(BuyCallback owner, BuyInfo result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        PayPreviewManager.accessLoadingView(owner.manager).setVisibility(View.GONE);
        if (result != null && PayPreviewManager.accessPayDialog(owner.manager) != null) {
            PayPreviewManager.accessPayDialog(owner.manager).bindPayInfo(result, PayMode.MUTIBUY);
        }
    }
}
