package store;

/**
 * The reader's read-aloud settings: whether it is on, whether the chosen voice is free, and
 * whether it is speaking now.
 */
public class TtsConfig {

    public boolean enabled;
    public boolean freeRole;
    public boolean speaking;
}
