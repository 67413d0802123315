/*
 * Calls triggerDownloadFree on the owner's activity when the VIP info is non-null; the info's
 * contents are not read, so any non-null result starts it.
 */
package app.novel.download;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.reader.download.buy.VipInfo;

public class RefreshRunnable implements Runnable {

    public final VipInfo result;
    public final RefreshCallback owner;

    public RefreshRunnable(RefreshCallback owner, VipInfo result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        if (this.result != null) {
            NovelDownloadListActivity.triggerDownloadFree(owner.activity);
        }
    }
}
