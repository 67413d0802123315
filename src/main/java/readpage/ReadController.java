package readpage;

import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;

/**
 * Drives a read page: its page config and the listener told of the read's outcome.
 */
public class ReadController {

    /**
     * Both fields start null and stay so until the owner sets them.
     */
    public PageConfig pageConfig;
    public Listener listener;

    /** Told of the read's outcome; the read page view is the one kind. */
    public interface Listener {
    }
}
