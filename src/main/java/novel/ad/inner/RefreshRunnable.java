/*
 * Runnable that refreshes the presenter's video view, fetched through VideoPresenter.getVideoView,
 * and skips the refresh when there is no video view.
 */
package novel.ad.inner;

import novel.ad.inner.view.VideoPresenter;

public class RefreshRunnable implements Runnable {
    public final VideoPresenter owner;

    public RefreshRunnable(VideoPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (VideoPresenter.getVideoView(this.owner) != null) {
            VideoPresenter.getVideoView(this.owner).refresh();
        }
    }
}
