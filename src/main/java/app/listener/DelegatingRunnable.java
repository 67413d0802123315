/*
 * Runnable that, each time it runs, calls drainMessages on the live video activity it was built
 * with.
 */
package app.listener;

import com.meltara.speech.page.LiveVideoActivity;

public class DelegatingRunnable implements Runnable {

    public final LiveVideoActivity target;

    public DelegatingRunnable(LiveVideoActivity target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.drainMessages();
    }

}
