package novel.pay;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

/**
 * Answer of a direct buy of several chapters; handled like a current-chapter buy.
 */
public class DirectBuyCallback extends CurrentChapterBuyCallback {
    public DirectBuyCallback(PayPreviewManager manager) {
        // Adds nothing, so a direct buy also succeeds only on status "1".
        super(manager);
    }
}
