package readercore;

/**
 * Where the ad-free offer stands ("unclick" until the user takes it up).
 */
public final class FreeAdStatus {
    /**
     * Static, so the state lasts for the process and starts as "unclick".
     */
    public static String status = "unclick";

    private FreeAdStatus() {
    }

    public static void setStatus(String s) {
        status = s;
    }
}
