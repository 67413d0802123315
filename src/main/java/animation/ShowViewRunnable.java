/*
 * A posted task that shows the buffering layout of a live video page.
 */
package animation;

import android.view.View;

import com.meltara.speech.live.LiveVideoView;

public class ShowViewRunnable implements Runnable {

    public final LiveVideoView page;

    public ShowViewRunnable(LiveVideoView page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.bufferingLayout.setVisibility(View.VISIBLE);
        // Clearing the reference marks that no buffering show is still pending on the page.
        page.bufferingTask = null;
    }
}
