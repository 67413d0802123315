package ads;

/**
 * Runnable that re-renders the chapter tail ad bitmap each time it runs.
 */
public class ReloadRunnable implements Runnable {

    public final BraveLia ad;

    public ReloadRunnable(BraveLia ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        ad.renderAdBitmap();
    }
}
