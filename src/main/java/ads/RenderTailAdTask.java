package ads;

/**
 * Renders the inline ad's view again into its page bitmap once the view is laid out.
 */
public class RenderTailAdTask implements Runnable {
    public final InlineAd owner;

    public RenderTailAdTask(InlineAd owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Holds no state of its own; the owner decides what is redrawn.
        owner.refreshBitmap();
    }
}
