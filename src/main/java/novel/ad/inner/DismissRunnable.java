/*
 * Runnable that dismisses the presenter's dialog when it runs, fetched through
 * NovelDownloadPresenter.getDialog, and does nothing if there is no dialog.
 */
package novel.ad.inner;

import novel.ad.inner.view.NovelDownloadPresenter;

public class DismissRunnable implements Runnable {
    public final NovelDownloadPresenter owner;

    public DismissRunnable(NovelDownloadPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (NovelDownloadPresenter.getDialog(this.owner) != null) {
            NovelDownloadPresenter.getDialog(this.owner).dismiss();
        }
    }
}
