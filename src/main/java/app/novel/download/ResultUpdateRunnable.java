/*
 * Applies VIP info to the download list. A non-null result updates the activity's VIP info and the
 * button text for the owner's list. If the result has a detail, detail.status is then copied into
 * the purchase info's vipStatus.
 */
package app.novel.download;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.reader.download.buy.VipInfo;

public class ResultUpdateRunnable implements Runnable {

    public final VipInfo result;
    public final DownloadCallback owner;

    public ResultUpdateRunnable(DownloadCallback owner, VipInfo result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        VipInfo currentResult = this.result;
        if (currentResult != null) {
            NovelDownloadListActivity.updateVipInfo(owner.activity, currentResult);
            owner.activity.updateButtonText(owner.list, currentResult);
            if (currentResult.detail != null) {
                NovelDownloadListActivity.getPurchaseInfo(owner.activity).vipStatus = currentResult.detail.status;
            }
        }
    }
}
