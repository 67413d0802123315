package datachannel;

/**
 * Switches for the data channel between web pages and the app; debug logs each register and send.
 */
public final class DataChannelConfig {
    /**
     * Off by default. It is a plain static, so a change applies to later calls.
     */
    public static boolean debug = false;

    private DataChannelConfig() {
    }
}
