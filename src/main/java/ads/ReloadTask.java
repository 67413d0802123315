package ads;

/**
 * Runnable that re-renders the chapter tail ad bitmap each time it runs.
 */
public class ReloadTask implements Runnable {
    public final BraveLia ad;

    public ReloadTask(BraveLia ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        ad.renderAdBitmap();
    }
}
