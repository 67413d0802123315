package store;

/**
 * The reader's read-aloud settings: whether it is on, whether the chosen voice is free, whether
 * it is speaking now and whether chapters not loaded yet may be spoken.
 */
public class TtsConfig {

    /**
     * All four flags start false: off, paid voice, silent, and only loaded chapters may be spoken.
     */
    public boolean enabled;
    public boolean freeRole;
    public boolean speaking;
    /** Whether a chapter not loaded yet may be spoken. */
    public boolean speakingEnabled;
}
