package hudongconfig;

/**
 * The danmu part of the interaction settings.
 */
public class DanmuConfig {
    /**
     * Null until set.
     */
    public TurnConfig turnConfig;
}
