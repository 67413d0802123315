package app.reading.player;

/**
 * State of the read-aloud player.
 */
public enum PlayState {
    PLAYING,
    PAUSE,
    /** Paused while a chapter loads; playing resumes once it is there. */
    PAUSE_PLAYING,
    STOP,
    /** Stopped at the end of a chapter. */
    STOP_WITH_CHAPTER_END,
    /** Waiting for the engine, before any state is known. */
    REFRESHING
}
