package ads;

/**
 * Run by the reader after resetAd: asks for a fresh in-page ad, forced when refresh is set.
 */
public class ReaderLauncher implements Runnable {
    public final InlineAd owner;
    public final boolean refresh;

    public ReaderLauncher(InlineAd owner, boolean refresh) {
        this.owner = owner;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        // refresh is passed through unchanged; true forces the request.
        owner.requestAd(refresh);
    }
}
