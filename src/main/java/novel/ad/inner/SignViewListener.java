/*
 * Forwards sign view events to the presenter's listener: onSign calls onSignMoreClick and onClose
 * calls onSignClose, each skipped when no listener is set. The listener is fetched at each event,
 * so it can change after this object is created.
 */
package novel.ad.inner;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;

import novel.ad.inner.view.InnerSignPresenter;

public class SignViewListener implements NovelAdInnerSignView.OnSignListener {
    public final InnerSignPresenter owner;

    public SignViewListener(InnerSignPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onSign() {
        if (InnerSignPresenter.getListener(this.owner) != null) {
            InnerSignPresenter.getListener(this.owner).onSignMoreClick();
        }
    }

    @Override
    public void onClose() {
        if (InnerSignPresenter.getListener(this.owner) != null) {
            InnerSignPresenter.getListener(this.owner).onSignClose();
        }
    }
}
