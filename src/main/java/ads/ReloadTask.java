package ads;

/**
 * Runnable that has the page with the chapter tail ad drawn again each time it runs.
 */
public class ReloadTask implements Runnable {
    public final BraveLia ad;

    public ReloadTask(BraveLia ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        ad.scheduleRedraw(0);
    }
}
