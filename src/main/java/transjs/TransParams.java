package transjs;

/**
 * What follows the parameters of the transcoding page's address.
 */
public final class TransParams {
    /**
     * Empty until set. It is appended after the page address's parameters.
     */
    public static String suffix = "";

    private TransParams() {
    }
}
