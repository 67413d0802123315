/*
 * Copies a half-buy BeanInfo into the activity's pay dialog and rebinds the dialog's items for the
 * owner's index. It skips everything when either the result or the dialog is null.
 */
package app.novel.download;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import ad.model.BeanInfo;
import novel.pay.preview.PayPreviewView;

public class ResultApplyRunnable implements Runnable {

    public final BeanInfo result;
    public final ResultCallback owner;

    public ResultApplyRunnable(ResultCallback owner, BeanInfo result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        BeanInfo beanInfo = this.result;
        if (beanInfo != null && NovelDownloadListActivity.getPayDialog(owner.activity) != null) {
            PayPreviewView payView = NovelDownloadListActivity.getPayDialog(owner.activity);
            BeanInfo halfBuyResult = this.result;
            int chapterIndex = owner.index;
            // halfBuyInfo is assigned first, so it already holds this result when bindHalfBuyItems
            // runs.
            payView.halfBuyInfo = halfBuyResult;
            payView.bindHalfBuyItems(chapterIndex);
        }
    }
}
