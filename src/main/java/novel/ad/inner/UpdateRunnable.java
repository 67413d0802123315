package novel.ad.inner;

import novel.ad.inner.view.NovelCardPresenter;

public class UpdateRunnable implements Runnable {
    public final NovelCardPresenter owner;

    public UpdateRunnable(NovelCardPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Updates the owner's download button, and does nothing if there is none.
        if (NovelCardPresenter.getDownloadBtnView(this.owner) != null) {
            NovelCardPresenter.getDownloadBtnView(this.owner).updateState();
        }
    }
}
