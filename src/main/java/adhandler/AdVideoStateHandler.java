package adhandler;

import ad.model.AdItem;

/**
 * The playing state of one video ad: which ad and video, and whether it plays in the reader.
 */
public class AdVideoStateHandler {
    /**
     * All fields are fixed when the handler is made.
     */
    public final boolean inReader;
    public final AdItem ad;
    public final String videoId;

    public AdVideoStateHandler(boolean inReader, AdItem ad, String videoId) {
        this.inReader = inReader;
        this.ad = ad;
        this.videoId = videoId;
    }
}
