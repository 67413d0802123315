/*
 * A Runnable that starts the given details button's highlight animation when run, so that start
 * can be scheduled.
 */
package callback;

import com.baidu.searchbox.novel.ad.video.vv.widget.VelroRaVvBottomDetailBtnView;

/**
 * Starts the highlight of an ad's details button.
 */
public class DetailRunnable implements Runnable {
    public final VelroRaVvBottomDetailBtnView view;

    public DetailRunnable(VelroRaVvBottomDetailBtnView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.startHighlightAnimation();
    }
}
