/*
 * Runnable that renders the owning InlineAd's ad view into its cached bitmap again.
 */
package ads;

public class AdRedrawTask implements Runnable {
    public final InlineAd owner;

    public AdRedrawTask(InlineAd adPage) {
        owner = adPage;
    }

    @Override
    public void run() {
        owner.refreshBitmap();
    }
}
