package ads;

/**
 * Runnable that has the page with the chapter tail ad drawn again each time it runs.
 */
public class ReloadRunnable implements Runnable {

    public final BraveLia ad;

    public ReloadRunnable(BraveLia ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        ad.scheduleRedraw(0);
    }
}
