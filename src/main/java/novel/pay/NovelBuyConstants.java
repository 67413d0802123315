package novel.pay;

/**
 * Labels of the purchase statistics.
 */
public final class NovelBuyConstants {
    /**
     * The label for a purchase the user cancelled.
     */
    public static final String STATIC_BUY_CANCEL = "buy_cancel";

    private NovelBuyConstants() {
    }
}
