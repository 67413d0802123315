package hudongconfig;

/**
 * Every how many chapter turns the danmu are fetched anew.
 */
public class TurnConfig {
    /**
     * Example: 3 means the danmu are fetched anew every third chapter turn.
     */
    public int interval;
}
