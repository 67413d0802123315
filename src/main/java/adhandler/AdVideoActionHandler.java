package adhandler;

import ad.model.AdItem;
import novel.thread.model.CommentFlags;
import pk.AdActionHandler;

/**
 * The actions on a video ad (clicks on its layers and buttons), for the ad being played, in the
 * reader or elsewhere.
 */
public class AdVideoActionHandler extends AdActionHandler {
    public final boolean inReader;
    public final String videoId;
    public final CommentFlags flags;

    public AdVideoActionHandler(boolean inReader, AdItem ad, String videoId, CommentFlags flags) {
        this.inReader = inReader;
        // adItem is the inherited field, set here for the parent's handling.
        this.adItem = ad;
        this.videoId = videoId;
        this.flags = flags;
    }
}
