package readflow;

/**
 * Told of the play state of a reader ad.
 */
public interface AdStateListener {
    /**
     * One method per play state. The listener is told whichever state the ad enters.
     */
    void onIdle();

    void onPlaying();

    void onPaused();

    void onCompleted();
}
