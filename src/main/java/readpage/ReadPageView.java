package readpage;

/**
 * The read page's view: told when the read matched, with the audio to play for it.
 */
public interface ReadPageView extends ReadController.Listener {

    /**
     * Called only for a matching read; audio is what the page plays for item.
     */
    void onReadSuccess(Object item, String audio);
}
