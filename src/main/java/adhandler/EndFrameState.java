package adhandler;

import ad.model.AdItem;
import endframe.EndFrameStateProvider;

/**
 * The end frame state of one ad video. Outside the reader (blocked content) the end frame shows
 * its plain views instead of the download button.
 */
public class EndFrameState implements EndFrameStateProvider {
    public final boolean inReader;
    public final AdItem ad;
    public final String videoId;
    public final boolean illegal;

    public EndFrameState(boolean inReader, AdItem ad, String videoId) {
        this.inReader = inReader;
        this.ad = ad;
        this.videoId = videoId;
        // Fixed at construction as the opposite of inReader, so it never changes afterwards.
        this.illegal = !inReader;
    }
}
