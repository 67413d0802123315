package app.reader.stub;

/**
 * Told when the card under a video ad closes.
 */
public interface CardListener {
    /**
     * Takes no arguments, so the listener must know which card it watches.
     */
    void onCardClose();
}
