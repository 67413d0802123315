/*
 * Forwards pay results to the PayPreviewManager it was built with: errors trigger a refresh,
 * status codes reset chapter state, and buy results branch on the manager's privilege info.
 */
package novel.pay;

import app.reader.download.buy.PrivilegeInfo;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class PayPreviewActions implements PayResultListener {

    public final PayPreviewManager manager;

    public PayPreviewActions(PayPreviewManager payPreviewManager) {
        this.manager = payPreviewManager;
    }

    @Override
    public void onError() {
        PayPreviewManager.accessPostRefresh(this.manager);
    }

    @Override
    public void onBuyStatus(int status) {
        PayPreviewManager.resetChapterState(this.manager, status);
    }

    @Override
    public void onBuyResult(PrivilegeInfo privilegeInfo) {
        // The branch uses the manager's stored privilege info, and nothing happens while that is
        // null.
        if (PayPreviewManager.getPrivilegeInfo(this.manager) == null) {
            return;
        }
        // Any type other than 1 sets payType to 3, stores the chapter with an empty middle
        // argument and shows the half-buy panel for chapter_purchase. Type 1 instead requests the
        // book state with a null first argument.
        if (PayPreviewManager.getPrivilegeInfo(this.manager).type != 1) {
            PayManager.getInstance().payType = 3;
            PayManager.getInstance().setChapter(PayPreviewManager.accessPayInfo(this.manager), "", PayPreviewManager.accessGid(this.manager));
            PayPreviewManager.accessShowHalfBuy(this.manager, false, "chapter_purchase");
            return;
        }
        PayManager.getInstance().requestBookState(null, PayPreviewManager.accessGid(this.manager));
    }
}
