package reward;

import app.reader.download.buy.AdClickInfo;

/**
 * Asks for a reward video from the reward entry under an ad: the reward offered, the product it
 * is for, and whether the entry sits under the chapter-end ad.
 */
public class AdRequest {
    public final boolean fromTail;
    public final AdClickInfo data;
    public final String productName;

    /**
     * fromTail defaults to false: an entry that is not under the chapter-end ad.
     */
    public AdRequest(AdClickInfo data, String productName) {
        this(false, data, productName);
    }

    /**
     * All values are stored as given, nulls included.
     */
    public AdRequest(boolean fromTail, AdClickInfo data, String productName) {
        this.fromTail = fromTail;
        this.data = data;
        this.productName = productName;
    }
}
