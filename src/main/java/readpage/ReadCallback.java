package readpage;

import voice.flow.VoiceCallback;

/**
 * The read page's side of a voice session: the item being read, the page's controller, and how the
 * page shows loading, a failed read and an error.
 */
public abstract class ReadCallback implements VoiceCallback {

    /**
     * Public fields, set by whoever starts the session and null until then.
     */
    public ReadController controller;
    /** The slogan or text being read. */
    public Object item;

    public abstract void showLoading();

    public abstract void showReadFailed(int errorCode);

    public abstract void showError(int errorCode);
}
