package ads;

/** After a theme change, draws the in-page ad again in the new colours. */
public class AdRefreshTask implements Runnable {
    @Override
    public void run() {
        // Goes through the InlineAd singleton, so it redraws whichever ad that instance holds when
        // it runs.
        InlineAd.getInstance().refreshBitmap();
    }
}
