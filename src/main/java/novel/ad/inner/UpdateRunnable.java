package novel.ad.inner;

import novel.ad.inner.view.NovelCardPresenter;

public class UpdateRunnable implements Runnable {
    public final NovelCardPresenter owner;

    public UpdateRunnable(NovelCardPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Updates the owner's card view state, and does nothing if there is no card view.
        if (NovelCardPresenter.getCardView(this.owner) != null) {
            NovelCardPresenter.getCardView(this.owner).updateState();
        }
    }
}
